package com.intellij.openapi.graph.layout.grouping;

/**
 * Declares no members, so it serves only as a type name.
 */
public interface Grouping {
}
