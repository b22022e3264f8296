/*
 * Computes, for each node, a spacing value toward its right neighbour in the same layer, taken
 * from the x positions of edge chains that the two nodes share. computeSlacks fills a fresh node
 * map, reset drops it, and getSlack reads it. getSlack with two non-null nodes therefore needs
 * computeSlacks to have run since the last reset, or it throws NullPointerException. Chains are
 * runs of side-1 nodes, followed through each node's first in-edge or first out-edge.
 */
package layout.hierarchic.sequencing;

import app.geom.LayoutGraphModel;
import app.graph.support.IntArrays;

class SpacingCalculator implements SpacingProvider {
   double offset;
   private app.treemap.DoubleMap slacks;

   public SpacingCalculator() {
   }

   public void setOffset(double offset) {
      this.offset = offset;
   }

   public void computeSlacks(LayoutGraphModel graphModel, Layers layers, LayerConstraintProvider lcp) {
      this.slacks = graphModel.createNodeMap();
      this.assignSlacks(graphModel, layers, lcp, this.slacks);
   }

   public void reset(LayoutGraphModel graphModel, Layers layers, LayerConstraintProvider layerConstraintProvider) {
      this.slacks = null;
   }

   /**
    * Works in two passes. The first maps chain edges and sets every layered node's value to -1.
    * The second looks at each adjacent pair in a layer and stores a value on the left node only,
    * so the last node of a layer, and pairs that match no rule, keep -1.
    */
   private void assignSlacks(LayoutGraphModel graphModel, Layers layers, LayerConstraintProvider lcp, app.treemap.DoubleMap nodeSpacing) {
      // map every edge of a chain of side-1 nodes to the edge where the chain leaves (or enters) a regular node
      app.treemap.TreeEntry[] chainStartEdges = new app.treemap.TreeEntry[graphModel.edgeCount()];
      app.treemap.TreeEntry[] chainEndEdges = new app.treemap.TreeEntry[graphModel.edgeCount()];
      // Each edge first maps to itself, so an edge outside any chain resolves to itself in the
      // second pass.
      for(app.treemap.EdgeIterator eIt = graphModel.edges(); eIt.hasNode(); eIt.advance()) {
         chainStartEdges[eIt.getNode().getIndex()] = eIt.getNode();
         chainEndEdges[eIt.getNode().getIndex()] = eIt.getNode();
      }

      for(int c = 0; c < layers.size(); ++c) {
         RowItem current = layers.get(c);

         for(app.treemap.ListLink it = current.getNodeList().firstLink(); it != null; it = it.getNext()) {
            app.treemap.GraphNode node = (app.treemap.GraphNode)it.getValue();
            nodeSpacing.setDouble(node, -1.0D);
            if(lcp.getLayerItem(node).getSide() != 1) {
               for(app.treemap.TreeEntry inEdge = node.firstInEdge(); inEdge != null; inEdge = inEdge.nextInEdge()) {
                  app.treemap.GraphNode node1 = inEdge.getStartNode();
                  // The walk follows first in-edges until it reaches a node whose side is not 1,
                  // so every side-1 node on the way needs at least one in-edge.
                  while(lcp.getLayerItem(node1).getSide() == 1) {
                     app.treemap.TreeEntry chainEdge = node1.firstInEdge();
                     chainEndEdges[chainEdge.getIndex()] = inEdge;
                     node1 = chainEdge.getStartNode();
                  }
               }

               for(app.treemap.TreeEntry outEdge = node.firstOutEdge(); outEdge != null; outEdge = outEdge.nextOutEdge()) {
                  app.treemap.GraphNode node2 = outEdge.getEndNode();
                  while(lcp.getLayerItem(node2).getSide() == 1) {
                     app.treemap.TreeEntry chainEdge = node2.firstOutEdge();
                     chainStartEdges[chainEdge.getIndex()] = outEdge;
                     node2 = chainEdge.getEndNode();
                  }
               }
            }
         }
      }

      for(int c = 0; c < layers.size(); ++c) {
         app.treemap.ListLink it = layers.get(c).getNodeList().firstLink();
         if(it == null) {
            continue;
         }

         app.treemap.GraphNode node = (app.treemap.GraphNode)it.getValue();
         ColorItem nodeItem = lcp.getLayerItem(node);

         for(app.treemap.ListLink jt = it.getNext(); jt != null; jt = jt.getNext()) {
            app.treemap.GraphNode next = (app.treemap.GraphNode)jt.getValue();
            ColorItem orderedItem = lcp.getLayerItem(next);
            if(this.areSpacingCompatible(orderedItem, nodeItem)) {
               boolean assigned = false;
               // Example: both nodes have one in-edge, and their chains leave the same node at
               // source x 40 and 55, so node gets 15.
               if(next.inDegree() == 1 && node.inDegree() == 1) {
                  app.treemap.TreeEntry e = chainStartEdges[node.firstInEdge().getIndex()];
                  app.treemap.TreeEntry other = chainStartEdges[next.firstInEdge().getIndex()];
                  if(e.getStartNode() == other.getStartNode()) {
                     nodeSpacing.setDouble(node, Math.abs(graphModel.getSourcePoint(e).x - graphModel.getSourcePoint(other).x));
                     assigned = true;
                  }
               }

               // This side compares the target points of the chain end edges, for chains that
               // enter the same node.
               if(next.outDegree() == 1 && node.outDegree() == 1) {
                  app.treemap.TreeEntry e = chainEndEdges[node.firstOutEdge().getIndex()];
                  app.treemap.TreeEntry other = chainEndEdges[next.firstOutEdge().getIndex()];
                  if(e.getEndNode() == other.getEndNode()) {
                     double mini = Math.abs(graphModel.getTargetPoint(e).x - graphModel.getTargetPoint(other).x);
                     if(assigned) {
                        double slacka = nodeSpacing.getDouble(node);
                        mini = Math.max(mini, slacka);
                        if(mini < slacka) {
                           nodeSpacing.setDouble(node, mini);
                        }
                     } else {
                        nodeSpacing.setDouble(node, mini);
                     }
                  }
               }
            }

            // Sliding the pair forward makes each node the left partner of its right neighbour
            // exactly once.
            node = next;
            nodeItem = orderedItem;
         }
      }

   }

   /**
    * Symmetric: true only when both sides are among 1, 2, 3, 8 and 9; for any other second side,
    * the inner switch falls through to false.
    */
   private boolean areSpacingCompatible(ColorItem nodeItem1, ColorItem nodeItem2) {
      switch(nodeItem1.getSide()) {
      case 1:
      case 2:
      case 3:
      case 8:
      case 9:
         switch(nodeItem2.getSide()) {
         case 1:
         case 2:
         case 3:
         case 8:
         case 9:
            return true;
         }
      }

      return false;
   }

   /**
    * Returns 0 when either node is null; otherwise returns the value stored for g1, with g2
    * checked only for null.
    */
   public double getSlack(LayoutGraphModel graphModel, RowItem current, LayerConstraintProvider lcp, app.treemap.GraphNode g1, app.treemap.GraphNode g2) {
      return g1 != null && g2 != null?this.slacks.getDouble(g1):0.0D;
   }
}
