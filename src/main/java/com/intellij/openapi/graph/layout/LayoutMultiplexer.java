package com.intellij.openapi.graph.layout;

/**
 * Adds no members beyond those of AbstractLayoutStage.
 */
public interface LayoutMultiplexer extends AbstractLayoutStage {
}
