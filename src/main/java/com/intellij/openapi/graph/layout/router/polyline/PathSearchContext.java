package com.intellij.openapi.graph.layout.router.polyline;

/**
 * Source and target cells are each kept as an indexed sequence, with a count method for each side.
 */
public interface PathSearchContext {
  PathSearch getPathSearch();
  PathSearchConfiguration getConfiguration();
  com.intellij.openapi.graph.base.EdgeCursor getEdges();
  com.intellij.openapi.graph.base.Edge getCurrentEdge();
  EdgeLayoutDescriptor getCurrentEdgeLayoutDescriptor();
  int sourceCellCount();
  void addSourceCell(PartitionCell _partitionCell);
  PartitionCell getSourceCell(int _i);
  boolean isSourceCell(PartitionCell _partitionCell);
  /**
   * A combined source cell is exposed in addition to the individual source cells; the same holds
   * for targets.
   */
  PartitionCell getCombinedSourceCell();
  int targetCellCount();
  void addTargetCell(PartitionCell _partitionCell);
  PartitionCell getTargetCell(int _i);
  boolean isTargetCell(PartitionCell _partitionCell);
  PartitionCell getCombinedTargetCell();
  PathSearchResult getPathSearchResult();
}
