/*
 * Collects, for one node, the x positions of the port points where its edges carry slack, and
 * keeps a SlackEntry for each such edge. The positions are split into a sorted left array and a
 * sorted right array. Out-edges whose source edge group has flag 2, and edge-list entries with
 * outgoing groups, feed the left side; in-edges whose target group has flag 1, and edge-list
 * entries with incoming groups, feed the right side. fitsSlack then checks a slack against its
 * neighbours in the matching array using the minimum spacing.
 */
package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;
import app.geom.LayoutGraphModel;
import app.graph.support.IntArrays;

import java.util.Arrays;

class NodeSpacingConstraints {
   private final app.treemap.GraphNode graph;
   private double[] rightSlacks;
   private double[] leftSlacks;
   private final double minSpacing;
   private final app.treemap.Property edgeSlacks;

   private NodeSpacingConstraints(app.treemap.GraphNode graph, LayerConstraintProvider lcp, LayoutGraphModel graphModel, double minSpacing) {
      this.graph = graph;
      this.minSpacing = minSpacing;
      this.edgeSlacks = IntArrays.create();
      ColorItem item = lcp.getLayerItem(graph);
      int leftSide = 0;
      // Each buffer holds the out-degree (or in-degree) plus the item's rank, so the extra edges
      // taken from the item's edge list must not exceed the rank on either side.
      double[] left = new double[graph.outDegree() + item.getRank()];

      for(app.treemap.EdgeIterator eIt = graph.outEdges(); eIt.hasNode(); eIt.advance()) {
         app.treemap.TreeEntry edge = eIt.getNode();
         if(NodeSlack.has(lcp.getNodeItem(edge).getSourceEdgeGroup(), (byte)2)) {
            double sourceX = graphModel.getSourcePoint(edge).getX();
            this.edgeSlacks.setObject(edge, new SlackEntry(graph, false, sourceX, null));
            left[leftSide++] = sourceX;
         }
      }

      int rightSide = 0;
      double[] right = new double[graph.inDegree() + item.getRank()];

      for(app.treemap.EdgeIterator eIt = graph.inEdges(); eIt.hasNode(); eIt.advance()) {
         app.treemap.TreeEntry edge = eIt.getNode();
         if(NodeSlack.has(lcp.getNodeItem(edge).getTargetEdgeGroup(), (byte)1)) {
            double targetX = graphModel.getTargetPoint(edge).getX();
            this.edgeSlacks.setObject(edge, new SlackEntry(graph, true, targetX, null));
            right[rightSide++] = targetX;
         }
      }

      // edges of the item's own edge list that start or end at this node
      for(app.treemap.ListLink cursor = item.getEdgeList(); cursor != null; cursor = cursor.getNext()) {
         app.treemap.TreeEntry edge = (app.treemap.TreeEntry)cursor.getValue();
         GroupPair pair = lcp.getNodeItem(edge);
         boolean isOutgoingEdge = edge.getStartNode() == graph;
         if(isOutgoingEdge || edge.getEndNode() == graph) {
            // For an edge that both starts and ends at this node, only the source-side group is
            // consulted.
            EdgeGroup group = isOutgoingEdge?pair.getSourceEdgeGroup():pair.getTargetEdgeGroup();
            if(group != null) {
               double edgePosition = isOutgoingEdge?graphModel.getSourcePoint(edge).getX():graphModel.getTargetPoint(edge).getX();
               // An edge is filed by the direction flags of its group, not by whether it starts or
               // ends here; a group that is neither outgoing nor incoming adds nothing.
               if(group.isOutgoing()) {
                  this.edgeSlacks.setObject(edge, new SlackEntry(graph, false, edgePosition, null));
                  left[leftSide++] = edgePosition;
               } else if(group.isIncoming()) {
                  this.edgeSlacks.setObject(edge, new SlackEntry(graph, true, edgePosition, null));
                  right[rightSide++] = edgePosition;
               }
            }
         }
      }

      // sorted for the binary search in fitsSlack
      this.leftSlacks = new double[leftSide];
      // Only the filled prefix of each buffer is copied, so the arrays hold exactly the collected
      // positions.
      System.arraycopy(left, 0, this.leftSlacks, 0, leftSide);
      this.rightSlacks = new double[rightSide];
      System.arraycopy(right, 0, this.rightSlacks, 0, rightSide);
      Arrays.sort(this.leftSlacks);
      Arrays.sort(this.rightSlacks);
   }

   /**
    * A position missing from the array counts as fitting. When it is found at index i, the check
    * fails if the previous value plus minSpacing exceeds the position minus the left margin, or if
    * the next value minus minSpacing is below the position plus the right margin. Example: slacks
    * 10, 20 and 35, position 20, minSpacing 5, margins 4 and 8: 15 > 16 and 30 < 28 are both
    * false, so it fits; a right margin of 12 gives 30 < 32, so it fails. With equal positions,
    * binarySearch may land on any of them.
    */
   public boolean fitsSlack(NodeSlack slack) {
      SlackEntry slackEntry = slack.getSlack();
      double[] slacks = slackEntry.isRight()?this.getRightSlacks():this.getLeftSlacks();
      int i = Arrays.binarySearch(slacks, slackEntry.getPosition());
      if(i < 0) {
         return true;
      } else {
         // true unless a neighbouring slack position is closer than the minimum spacing allows
         return !(i > 0 && slacks[i - 1] + this.minSpacing > slackEntry.getPosition() - slack.getLeftMargin() || i + 1 < slacks.length && slacks[i + 1] - this.minSpacing < slackEntry.getPosition() + slack.getRightMargin());
      }
   }

   public SlackEntry getEdgeSlack(app.treemap.TreeEntry edge) {
      return (SlackEntry)this.edgeSlacks.get(edge);
   }

   /**
    * Both slack getters return the internal sorted arrays themselves, so changing their contents
    * would break the binary search in fitsSlack.
    */
   public double[] getLeftSlacks() {
      return this.leftSlacks;
   }

   public app.treemap.GraphNode getGraph() {
      return this.graph;
   }

   public double[] getRightSlacks() {
      return this.rightSlacks;
   }

   /**
    * The tag only selects this constructor and is otherwise ignored.
    */
   NodeSpacingConstraints(app.treemap.GraphNode graph, LayerConstraintProvider lcp, LayoutGraphModel graphModel, double minSpacing, AccessorTag tag) {
      this(graph, lcp, graphModel, minSpacing);
   }
}
