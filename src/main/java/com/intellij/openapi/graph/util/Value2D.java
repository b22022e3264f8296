package com.intellij.openapi.graph.util;

public interface Value2D {
}
