package app.geom;

import app.treemap.DoubleMap;

/**
 * Puts a partition number for each node of a layout graph into the given map.
 */
public interface PartitionFinder {
   /**
    * Writes the partitions into partitionMap, keyed by node, instead of returning them.
    */
   void findPartitions(LayoutGraphModel graph, DoubleMap partitionMap);
}
