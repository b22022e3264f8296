package app.geom;

import app.treemap.DoubleMap;
import app.treemap.Property;

/**
 * Places the nodes of a partitioned layout graph after its core layout, given the nodes'
 * partitions and the edges marked as crossing partitions.
 */
public interface NodeRouter {
   /**
    * Changes node positions in place; partitionMap gives the partition of each node.
    */
   void routeNodes(LayoutGraphModel graph, DoubleMap partitionMap, Property partitionEdges);
}
