package com.intellij.openapi.graph.io.graphml.output;

/**
 * Marker type with no members of its own.
 */
public interface SerializationEvent {
}
