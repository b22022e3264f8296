package com.intellij.openapi.graph.layout.router.polyline;

public interface PathSearchResult {
  /**
   * getEdgeInfo accepts either a Path or an Edge.
   */
  EdgeInfo getEdgeInfo(Path _path);
  EdgeInfo getEdgeInfo(com.intellij.openapi.graph.base.Edge _edge);
  /**
   * Paths are stored and read per Edge.
   */
  void setPath(com.intellij.openapi.graph.base.Edge _edge, Path _path);
  Path getPath(com.intellij.openapi.graph.base.Edge _edge);
}
