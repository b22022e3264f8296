package com.intellij.openapi.graph.geom;

/**
 * Marker type with no methods; OrientedRectangleImpl holds a Transform.
 */
public interface OrientedRectangle {
}
