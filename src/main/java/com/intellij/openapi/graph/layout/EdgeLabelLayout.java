package com.intellij.openapi.graph.layout;

/**
 * Adds the edge label model and the placement descriptor to LabelLayout.
 */
public interface EdgeLabelLayout extends LabelLayout {
  EdgeLabelModel getLabelModel();
  PreferredPlacementDescriptor getPreferredPlacementDescriptor();
}
