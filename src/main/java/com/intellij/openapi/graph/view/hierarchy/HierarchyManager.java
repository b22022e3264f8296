package com.intellij.openapi.graph.view.hierarchy;

public interface HierarchyManager {
}
