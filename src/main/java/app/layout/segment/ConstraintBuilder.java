/*
 * Turns each pair of SegmentInfos it is handed into constraint-graph structure: fresh nodes, each
 * joined by one edge from each segment's vertex, with minimum lengths and weights written through
 * the two Property maps. Pairs in one cluster share a single node with zero-length edges. Other
 * pairs get two nodes, and the rounded gap goes on the edge to the first node from whichever
 * vertex the orientation, centre or segmentMaxX test picks. The other vertex's edges get minimum 0
 * and weight 10 to the first node, and the pair weight (100 in the segmentMaxX cases) to the
 * second.
 */
package app.layout.segment;

import app.geom.PairHandler;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.util.Iterator;
import java.util.List;

class ConstraintBuilder implements PairHandler {
  private final Graph2 constraintGraph;
  private final Property edgeMinLength;
  private final Property edgeWeight;
  private final Handle segmentMaxX;
  private final SegmentContext context;

  ConstraintBuilder(SegmentContext context, Graph2 g, Property minLen, Property w,
                    Handle maxX) {
    this.context = context;
    this.constraintGraph = g;
    this.edgeMinLength = minLen;
    this.edgeWeight = w;
    this.segmentMaxX = maxX;
  }

  public void handle(Object first, Object second) {
    boolean b = LayoutBase.flag;
    SegmentInfo na = (SegmentInfo) first;
    SegmentInfo nb = (SegmentInfo) second;
    // A pair of fixed segments adds nothing to the graph.
    if (na.isFixed() && nb.isFixed()) return;
    GraphNode vertexA = na.vertex;
    GraphNode vertexB = nb.vertex;
    // Weight 10 when exactly one side is fixed, 100 when both are free; it is used for the cluster
    // edges and for the second-node edge in the same-orientation case.
    int weight = na.isFixed() || nb.isFixed() ? 10 : 100;
    // Segments of the same non-null cluster are tied to one shared node with zero minimum length
    // on both edges, and no gap is set.
    if (na.getCluster() != null && na.getCluster() == nb.getCluster()) {
      GraphNode n = constraintGraph.createNode();
      TreeEntry e1 = constraintGraph.createEdge(vertexA, n);
      TreeEntry e2 = constraintGraph.createEdge(vertexB, n);
      edgeMinLength.setInt(e1, 0);
      edgeWeight.setInt(e1, weight);
      edgeMinLength.setInt(e2, 0);
      edgeWeight.setInt(e2, weight);
      if (!b) return;
    }
    GraphNode n1 = constraintGraph.createNode();
    TreeEntry l1 = constraintGraph.createEdge(vertexA, n1);
    TreeEntry r1 = constraintGraph.createEdge(vertexB, n1);
    GraphNode n2 = constraintGraph.createNode();
    TreeEntry l2 = constraintGraph.createEdge(vertexA, n2);
    TreeEntry r2 = constraintGraph.createEdge(vertexB, n2);
    // Edge lengths are stored as ints, so the gap is rounded up; a computed gap of 4.2 becomes 5.
    int minGap = (int) Math.ceil(SegmentContext.computeGap(context, na, nb));
    if (na.getOrientation() == nb.getOrientation()) {
      double dx = nb.getCenterX() - na.getCenterX();
      double dy = nb.getCenterY() - na.getCenterY();
      // For parallel segments the centre offset decides: with dx=3, dy=1 and A not reversed,
      // dx-dy=2>0, so the gap goes on A's edge to n1 and B's edge to n1 gets weight 10; a reversed
      // A tests dx+dy instead.
      if ((na.isReversed() && dx + dy > 0D) || (!na.isReversed() && dx - dy > 0D)) {
        edgeMinLength.setInt(l1, minGap);
        edgeMinLength.setInt(r1, 0);
        edgeWeight.setInt(r1, 10);
        edgeWeight.setInt(r2, weight);
        if (!b) return;
      }
      edgeMinLength.setInt(r1, minGap);
      edgeMinLength.setInt(l1, 0);
      edgeWeight.setInt(l1, 10);
      edgeWeight.setInt(l2, weight);
      if (!b) return;
    }
    // When the two segments share any edge, the two nodes and their edges stay without lengths or
    // weights from this pair.
    List edgesA = na.getEdges();
    List edgesB = nb.getEdges();
    if (!edgesA.isEmpty() && !edgesB.isEmpty()) {
      Iterator it = edgesA.iterator();
      while (it.hasNext()) {
        if (edgesB.contains(it.next())) return;
      }
    }
    // Otherwise segmentMaxX decides: firstLeft is true when A's value is below B's, and a flipped
    // A swaps which vertex's edge receives the gap.
    boolean firstLeft = segmentMaxX.getInt(vertexA) < segmentMaxX.getInt(vertexB);
    if (na.isFlipped()) {
      if (!firstLeft) {
        edgeMinLength.setInt(l1, minGap);
        edgeMinLength.setInt(r1, 0);
        edgeWeight.setInt(r1, 10);
        edgeWeight.setInt(r2, 100);
        if (!b) return;
      }
      edgeMinLength.setInt(r1, minGap);
      edgeMinLength.setInt(l1, 0);
      edgeWeight.setInt(l1, 10);
      edgeWeight.setInt(l2, 100);
      if (!b) return;
    }
    if (!firstLeft) {
      edgeMinLength.setInt(r1, minGap);
      edgeMinLength.setInt(l1, 0);
      edgeWeight.setInt(l1, 10);
      edgeWeight.setInt(l2, 100);
      if (!b) return;
    }
    edgeMinLength.setInt(l1, minGap);
    edgeMinLength.setInt(r1, 0);
    edgeWeight.setInt(r1, 10);
    edgeWeight.setInt(r2, 100);
  }
}
