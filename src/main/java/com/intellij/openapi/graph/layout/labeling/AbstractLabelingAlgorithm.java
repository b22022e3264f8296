package com.intellij.openapi.graph.layout.labeling;

/**
 * Declares no members here. LabelLayoutDataRefinement holds one.
 */
public interface AbstractLabelingAlgorithm {
}
