package com.intellij.openapi.graph.layout;

public interface NodeLabelLayoutImpl extends LabelLayoutImpl, NodeLabelLayout {
  NodeLabelModel getLabelModel();
  void setLabelModel(NodeLabelModel _nodeLabelModel);
}
