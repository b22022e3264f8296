package com.intellij.openapi.graph.layout;

/**
 * Adds no members beyond those of LabelCandidate.
 */
public interface NodeLabelCandidate extends LabelCandidate {
}
