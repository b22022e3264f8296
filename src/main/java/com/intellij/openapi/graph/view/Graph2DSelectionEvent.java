package com.intellij.openapi.graph.view;

public interface Graph2DSelectionEvent {
}
