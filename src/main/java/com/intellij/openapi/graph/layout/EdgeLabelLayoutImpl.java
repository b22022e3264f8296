package com.intellij.openapi.graph.layout;

public interface EdgeLabelLayoutImpl extends LabelLayoutImpl, EdgeLabelLayout {
  void setEdgeLabelModel(EdgeLabelModel _edgeLabelModel);
  /**
   * The preferred placement is kept as a byte beside the descriptor object.
   */
  void setPreferredPlacement(byte _b);
  byte getPreferredPlacement();
  void setPreferredPlacementDescriptor(PreferredPlacementDescriptor _preferredPlacementDescriptor);
}
