package com.intellij.openapi.graph.layout;

/**
 * Declares no members, so it serves only as a type name.
 */
public interface LabelLayoutConstants {
}
