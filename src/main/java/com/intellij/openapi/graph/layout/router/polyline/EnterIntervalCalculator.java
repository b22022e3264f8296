package com.intellij.openapi.graph.layout.router.polyline;

import java.util.List;

/**
 * Results are added to the caller's raw List instead of being returned, so the element type is not
 * fixed by the signature.
 */
public interface EnterIntervalCalculator {
  void appendEnterIntervals(CellEntrance _cellEntrance, PartitionCell _partitionCell, OrthogonalInterval _orthogonalInterval, List _list, PathSearchContext _pathSearchContext);
}
