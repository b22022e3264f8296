package com.intellij.openapi.graph.base;

/**
 * Marker for a DataMap keyed by edges; EdgeMapImpl wraps a Property.
 */
public interface EdgeMap extends DataMap {
}
