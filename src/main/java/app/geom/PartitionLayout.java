/*
 * Lays out a graph while keeping the core layouter away from edges that join different partitions.
 * doLayout asks the PartitionFinder to write an int partition id for each node into a node map,
 * then flags each edge whose two ends carry different ids in an edge map. It hides the flagged
 * edges around the core layout run and then passes both maps to the optional node and edge
 * routers, which run in that order.
 */
package app.geom;

import app.graph.support.ExportContext;
import app.table.ConstantTable2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Property;
import app.treemap.TreeEntry;

public class PartitionLayout extends LayoutStageBase {
   /**
    * Delegates the check to canLayoutCore from the base stage.
    */
   public boolean canLayout(LayoutGraphModel layoutGraph) {
      return canLayoutCore(layoutGraph);
   }

   public void doLayout(LayoutGraphModel layoutGraph) {
      boolean flag = LayoutGraphModel.controlFlag;

      try {
         // A finder is required, while the core layouter and both routers are each skipped when
         // null.
         if(this.partitionFinder == null) {
            throw new IllegalStateException("PartitionFinder must not be null");
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      DoubleMap partitionLookup = layoutGraph.createNodeMap();
      this.partitionFinder.findPartitions(layoutGraph, partitionLookup);
      Property partitionEdges = layoutGraph.createEdgeMap();
      EdgeIterator edges = layoutGraph.edges();

      while(true) {
         if(edges.hasNode()) {
            TreeEntry edge = edges.getNode();

            try {
               if(flag) {
                  break;
               }

               // An edge from a node in partition 1 to one in partition 2 gets true; an edge
               // inside partition 1 gets false.
               boolean crossesPartitions = partitionLookup.getInt(edge.getStartNode()) != partitionLookup.getInt(edge.getEndNode());
               partitionEdges.setBool(edge, crossesPartitions);
            } catch (IllegalStateException e) {
               throw e;
            }

            edges.advance();
            if(!flag) {
               continue;
            }
         }

         if(this.getCoreLayouter() != null) {
            ExportContext inner = new ExportContext(layoutGraph);
            // The flagged edges are hidden only for the core layouter's run, and unhideAll is
            // called before the routers, which get the partition ids and crossing flags as maps.
            inner.hideEdges(new EdgeList2(layoutGraph.edges(), partitionEdges));
            this.getCoreLayouter().doLayout(layoutGraph);
            inner.unhideAll();
         }

         break;
      }

      try {
         // Nodes are routed before edges, and both routers read the same partition ids and
         // crossing flags.
         if(this.nodeRouter != null) {
            this.nodeRouter.routeNodes(layoutGraph, partitionLookup, partitionEdges);
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      try {
         if(this.edgeRouter != null) {
            this.edgeRouter.routeEdges(layoutGraph, partitionLookup, partitionEdges);
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      // Both maps are created by this call and released only here, after the routers have used
      // them.
      layoutGraph.disposeEdgeMap(partitionEdges);
      layoutGraph.disposeNodeMap(partitionLookup);
   }

   public PartitionFinder getPartitionFinder() {
      return this.partitionFinder;
   }

   public void setPartitionFinder(PartitionFinder partitionFinder) {
      this.partitionFinder = partitionFinder;
   }

   public EdgeRouter2 getEdgeRouter() {
      return this.edgeRouter;
   }

   public void setEdgeRouter(EdgeRouter2 edgeRouter) {
      this.edgeRouter = edgeRouter;
   }

   public NodeRouter getNodeRouter() {
      return this.nodeRouter;
   }

   public void setNodeRouter(NodeRouter nodeRouter) {
      this.nodeRouter = nodeRouter;
   }

   PartitionFinder partitionFinder;
   EdgeRouter2 edgeRouter;
   NodeRouter nodeRouter;
   private static final long lookupKey = ConstantTable2.merge(-2039445188384080928L, 7958812740112584772L, (String)null).advance(3493295999313L);
}
