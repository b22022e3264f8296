package com.intellij.openapi.graph.layout.router.polyline;

import java.util.List;

public interface DynamicDecomposition {
  void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener);
  void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener);

  /**
   * Listeners hear about cell creation, subdivision into a List, and finalization.
   */
  interface Listener {
    void onCellCreated(PartitionCell _partitionCell);
    void onCellSubdivided(PartitionCell _partitionCell, List _list);
    void onCellFinalized(PartitionCell _partitionCell);
  }
}
