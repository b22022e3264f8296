package com.intellij.openapi.graph.layout.router;

import com.intellij.openapi.graph.layout.AbstractLayoutStage;

/**
 * Adds no members beyond AbstractLayoutStage. PartialLayouter nests an alias of it.
 */
public interface StraightLineEdgeRouter extends AbstractLayoutStage {
}
