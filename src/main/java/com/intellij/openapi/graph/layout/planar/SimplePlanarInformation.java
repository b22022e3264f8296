package com.intellij.openapi.graph.layout.planar;

public interface SimplePlanarInformation extends PlanarInformation {
  /**
   * Adds only dispose to PlanarInformation. DualPlanarInformation builds on it.
   */
  void dispose();
}
