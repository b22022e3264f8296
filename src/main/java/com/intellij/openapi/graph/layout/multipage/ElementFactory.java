package com.intellij.openapi.graph.layout.multipage;

/**
 * Declares no members here. MultiPageLayouter holds one through a setter.
 */
public interface ElementFactory {
}
