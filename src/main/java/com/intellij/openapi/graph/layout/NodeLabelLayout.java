package com.intellij.openapi.graph.layout;

public interface NodeLabelLayout extends LabelLayout {
  /**
   * The model is read-only here. NodeLabelLayoutImpl adds the setter.
   */
  NodeLabelModel getLabelModel();
}
