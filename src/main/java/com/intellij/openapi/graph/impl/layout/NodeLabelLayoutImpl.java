/*
 * Adapts a NodeLabelLayoutModel as a NodeLabelLayout. Both box queries start from the delegate's
 * absolute box, and the model parameter and label model pass through wrap and unwrap.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.NodeLabelLayoutModel;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;

public class NodeLabelLayoutImpl extends GraphBase
  implements NodeLabelLayout
{
  private final NodeLabelLayoutModel delegate;

  public NodeLabelLayoutImpl(NodeLabelLayoutModel delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  /**
   * getBox wraps the getBounds of the absolute box as a YRectangle, while getOrientedBox wraps the
   * absolute box itself as an OrientedRectangle.
   */
  public YRectangle getBox()
  {
    return (YRectangle)GraphBase.wrap(this.delegate.getAbsoluteBox().getBounds(), YRectangle.class);
  }

  public OrientedRectangle getOrientedBox()
  {
    return (OrientedRectangle)GraphBase.wrap(this.delegate.getAbsoluteBox(), OrientedRectangle.class);
  }

  public Object getModelParameter()
  {
    return GraphBase.wrap(this.delegate.getModelValue(), Object.class);
  }

  /**
   * The parameter is unwrapped with Object.class, matching getModelParameter, which wraps with the
   * same class.
   */
  public void setModelParameter(Object _o)
  {
    this.delegate.setModelValue(GraphBase.unwrap(_o, Object.class));
  }

  public NodeLabelModel getLabelModel()
  {
    return (NodeLabelModel)GraphBase.wrap(this.delegate.getLabelModel(), NodeLabelModel.class);
  }
}
