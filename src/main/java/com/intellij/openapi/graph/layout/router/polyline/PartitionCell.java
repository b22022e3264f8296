package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YRectangle;

/**
 * Each cell carries a keyed data store through putData, getData, removeData and clearData.
 */
public interface PartitionCell {
  Object putData(Object _o, Object _o1);
  Object getData(Object _o);
  Object removeData(Object _o);
  void clearData();
  Partition getPartition();
  int getId();
  YRectangle getBounds();
  double getMinX();
  double getMinY();
  double getMaxX();
  double getMaxY();
  double getWidth();
  double getHeight();
  /**
   * Builds an OrthogonalInterval for the chosen border of this cell.
   */
  OrthogonalInterval createBorderInterval(PartitionCellBorder _partitionCellBorder);

  interface PartitionCellBorder {
    /**
     * Returns another border of the same type.
     */
    PartitionCellBorder getMirrorBorder();
  }
}
