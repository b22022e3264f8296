package app.geom;

import app.treemap.DoubleMap;
import app.treemap.Property;

/**
 * Routes the edges that the edge map marks as crossing partitions, given the nodes' partitions.
 */
public interface EdgeRouter2 {
   /**
    * partitionMap holds each node's partition. Only the edges marked in partitionEdges are routed.
    */
   void routeEdges(LayoutGraphModel graph, DoubleMap partitionMap, Property partitionEdges);
}
