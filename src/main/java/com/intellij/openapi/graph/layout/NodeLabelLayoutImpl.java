package com.intellij.openapi.graph.layout;

public interface NodeLabelLayoutImpl extends LabelLayoutImpl, NodeLabelLayout {
  /**
   * Combines the mutable box setters with a node label model that can be set.
   */
  void setLabelModel(NodeLabelModel _nodeLabelModel);
}
