/*
 * Adapts a DefaultNodeLabelLayoutModel to the DefaultNodeLabelLayout API. It gives read access to
 * a node label's box, oriented box, label model and owning node, and read-write access to its
 * model parameter. Each result is wrapped into its API type. The parameter passes as a plain
 * Object in both directions.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.DefaultNodeLabelLayoutModel;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultNodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;

public class DefaultNodeLabelLayoutImpl extends GraphBase
  implements DefaultNodeLabelLayout
{
  private final DefaultNodeLabelLayoutModel labelLayout;

  public DefaultNodeLabelLayoutImpl(DefaultNodeLabelLayoutModel delegate)
  {
    super(delegate);

    this.labelLayout = delegate;
  }

  /**
   * getBox and getOrientedBox wrap two separate model results, as YRectangle and as
   * OrientedRectangle.
   */
  public YRectangle getBox() {
    return (YRectangle)GraphBase.wrap(this.labelLayout.getBox(), YRectangle.class);
  }

  public OrientedRectangle getOrientedBox() {
    return (OrientedRectangle)GraphBase.wrap(this.labelLayout.getOrientedBox(), OrientedRectangle.class);
  }

  public NodeLabelModel getLabelModel() {
    return (NodeLabelModel)GraphBase.wrap(this.labelLayout.getLabelModel(), NodeLabelModel.class);
  }

  /**
   * The parameter is unwrapped only as an Object, so whether it suits getLabelModel is left to the
   * model.
   */
  public void setModelParameter(Object _o) {
    this.labelLayout.setModelParameter(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      ));
  }

  public Object getModelParameter() {
    return (Object)GraphBase.wrap(this.labelLayout.getModelParameter(), Object.class);
  }

  public Node getNode() {
    return (Node)GraphBase.wrap(this.labelLayout.getNode(), Node.class);
  }
}
