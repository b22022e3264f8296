package com.intellij.openapi.graph.io.graphml.input;

/**
 * Marker type with no members of its own.
 */
public interface DeserializationEvent {
}
