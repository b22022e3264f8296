package com.intellij.openapi.graph.layout;

/**
 * Adds nothing to LayoutStage; it only names the base stage type.
 */
public interface AbstractLayoutStage extends LayoutStage {
}
