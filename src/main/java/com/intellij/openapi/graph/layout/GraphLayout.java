package com.intellij.openapi.graph.layout;

import java.awt.Rectangle;

public interface GraphLayout {
  NodeLayout getNodeLayout(Object _o);
  EdgeLayout getEdgeLayout(Object _o);
  /**
   * Label lookups return arrays, so one element can have several labels. Every key is a plain
   * Object.
   */
  NodeLabelLayout[] getNodeLabelLayout(Object _o);
  EdgeLabelLayout[] getEdgeLabelLayout(Object _o);
  Rectangle getBoundingBox();
}
