package com.intellij.openapi.graph.layout;

/**
 * Adds nothing to EdgeLayout; it only names the default type.
 */
public interface DefaultEdgeLayout extends EdgeLayout {
}
