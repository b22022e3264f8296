package com.intellij.openapi.graph.layout.router.polyline;

import java.util.List;

/**
 * Receives the same cell callbacks as GraphPartition, plus a setup step and a cleanup step.
 */
public interface GraphPartitionExtension {
  void onCellCreated(PartitionCell _partitionCell);
  void onCellSubdivided(PartitionCell _partitionCell, List _list);
  void onCellFinalized(PartitionCell _partitionCell);
  /**
   * Gets the configuration and the partition together in one call.
   */
  void preparePartition(PathSearchConfiguration _pathSearchConfiguration, GraphPartition _graphPartition);
  void cleanup();
}
