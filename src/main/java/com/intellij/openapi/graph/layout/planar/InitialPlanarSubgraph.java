package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.EdgeList;

public interface InitialPlanarSubgraph {
  /**
   * Writes the planarization into the given PlanarInformation. The hidden edges are returned
   * separately.
   */
  void createPlanarization(PlanarInformation _planarInformation);
  EdgeList getHiddenEdges();
}
