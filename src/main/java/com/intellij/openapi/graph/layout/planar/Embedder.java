package com.intellij.openapi.graph.layout.planar;

/**
 * Has the same three calls as the other embedders, but they do not share a supertype.
 */
public interface Embedder {
  void setPlanarInformation(PlanarInformation _planarInformation);
  void embed();
  void dispose();
}
