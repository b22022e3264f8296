/*
 * Adapts a NodeLabelLayoutImplDelegate to the public NodeLabelLayoutImpl interface on top of
 * LabelLayoutImplImpl, adding a getter and setter for the label model.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.NodeLabelLayoutImplDelegate;
import app.geom.NodeLabelPositionModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelModel;

public class NodeLabelLayoutImplImpl extends LabelLayoutImplImpl
  implements com.intellij.openapi.graph.layout.NodeLabelLayoutImpl
{
  private final NodeLabelLayoutImplDelegate delegate;

  public NodeLabelLayoutImplImpl(NodeLabelLayoutImplDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  public NodeLabelModel getLabelModel()
  {
    return (NodeLabelModel)GraphBase.wrap(this.delegate.getLabelModel(), NodeLabelModel.class);
  }

  /**
   * On set, the public NodeLabelModel is unwrapped to NodeLabelPositionModel; on get, the
   * delegate's result is wrapped back as a NodeLabelModel.
   */
  public void setLabelModel(NodeLabelModel _nodeLabelModel)
  {
    this.delegate.setLabelModel((NodeLabelPositionModel)GraphBase.unwrap(_nodeLabelModel, NodeLabelPositionModel.class));
  }
}
