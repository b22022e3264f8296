package com.intellij.openapi.graph.layout.planar;

/**
 * Declares no members here. SimplePlanarInformation extends it.
 */
public interface PlanarInformation {
}
