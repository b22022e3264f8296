package com.intellij.openapi.graph.base;

/**
 * Marker for a DataMap keyed by nodes; NodeMapImpl wraps a DoubleMap.
 */
public interface NodeMap extends DataMap {
}
