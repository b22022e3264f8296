package com.intellij.openapi.graph.layout.hierarchic.incremental;

/**
 * Declares no members here. HierarchicLayouter creates one for each Graph.
 */
public interface SequenceConstraintFactory {
}
