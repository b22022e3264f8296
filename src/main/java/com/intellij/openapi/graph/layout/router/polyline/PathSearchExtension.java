package com.intellij.openapi.graph.layout.router.polyline;

public interface PathSearchExtension {
}
