package com.intellij.openapi.graph.layout;

/**
 * Adds nothing to LabelCandidate; it only names the edge kind.
 */
public interface EdgeLabelCandidate extends LabelCandidate {
}
