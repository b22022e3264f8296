package tree.layout;

import app.algo.TreeUtil;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.layout.ImageRenderer;
import app.layout.LayoutUtil;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A compact tree layouter: the levels of the tree lie one below the other, the children of a node
 * side by side on the level below it, the node centered above its first and last child. Each
 * child's subtree moves as close to those of its elder siblings as their contours allow: the
 * {@link SubtreeOffsets} of a subtree holds, level by level from its root down, how far it reaches
 * left (upper points) and right (lower points) of its root's center, as points (reach, level), and
 * its offset is how far its root's center lies right of its parent's. Edges are straight lines.
 */
public class MatrixFiller extends ImageRenderer {
  private static final double LEVEL_DISTANCE = 40;
  private static final double NODE_DISTANCE = 20;

  private LayoutGraphModel graph;

  static LayoutGraphModel context(MatrixFiller owner) {
    return owner.graph;
  }

  protected boolean canLayoutGraph(LayoutGraphModel graph) {
    return TreeUtil.isTree(graph);
  }

  protected void applyLayout(LayoutGraphModel graph) {
    this.graph = graph;
    LayoutUtil.resetPaths(graph);
    // The edges are turned to point away from the root. The ones this turned are given back so
    // that they can be restored at the end.
    EdgeList2 reversed = TreeUtil.directTree(graph);
    // parents first, with their levels and the height of each level
    List order = new ArrayList();
    // Breadth-first list: children are appended while it is read, so every parent comes before its
    // children and the levels never decrease.
    order.add(TreeUtil.findRoot(graph));
    DoubleMap levels = graph.createNodeMap();
    List heights = new ArrayList();
    for (int i = 0; i < order.size(); i++) {
      GraphNode node = (GraphNode) order.get(i);
      int level = levels.getInt(node);
      // Levels appear in order, so a new level is always heights.size().
      if (level == heights.size()) {
        heights.add(Double.valueOf(0));
      }
      // A level is as high as its tallest node.
      heights.set(level, Double.valueOf(Math.max(((Double) heights.get(level)).doubleValue(), graph.getHeight(node))));
      for (Cursor2 children = node.successors(); children.hasNode(); children.advance()) {
        levels.setInt(children.getOwner(), level + 1);
        order.add(children.getOwner());
      }
    }
    DoubleMap offsets = graph.createNodeMap();
    // Backwards, so that every child is summarized before its parent, whose summary sets the
    // children's offsets.
    for (int i = order.size() - 1; i >= 0; i--) {
      offsets.setObject(order.get(i), summarize((GraphNode) order.get(i), offsets));
    }
    double[] tops = new double[heights.size()];
    for (int level = 1; level < tops.length; level++) {
      // Heights 30 and 50 give tops 0 and 70: each level starts below the tallest node of the
      // previous one, plus LEVEL_DISTANCE.
      tops[level] = tops[level - 1] + ((Double) heights.get(level - 1)).doubleValue() + LEVEL_DISTANCE;
    }
    DoubleMap centers = graph.createNodeMap();
    for (int i = 0; i < order.size(); i++) {
      GraphNode node = (GraphNode) order.get(i);
      // The root is centered at 0. Each parent, through its first in-edge, is placed before its
      // children, so its center is already set.
      double center = i == 0 ? 0 : centers.getDouble(node.firstInEdge().getStartNode())
          + ((SubtreeOffsets) offsets.get(node)).offset;
      centers.setDouble(node, center);
      graph.setLocation(node, center - graph.getWidth(node) / 2, tops[levels.getInt(node)]);
    }
    graph.disposeNodeMap(levels);
    graph.disposeNodeMap(offsets);
    graph.disposeNodeMap(centers);
    // Turned-back edges regain their direction and their layout, so the graph keeps its original
    // edge directions.
    for (EdgeIterator edges = reversed.edges(); edges.hasNode(); edges.advance()) {
      LayoutUtil.reverseEdgeLayout(graph.edgeRealizerOf(edges.getNode()));
      graph.reverseEdge(edges.getNode());
    }
    // context returns null outside applyLayout.
    this.graph = null;
  }

  /**
   * The contours of the node's subtree, from those of its children, whose offsets it sets.
   */
  private SubtreeOffsets summarize(GraphNode node, DoubleMap offsets) {
    SubtreeOffsets summary = new SubtreeOffsets(this, node);
    // A leaf's summary has no points.
    if (node.outDegree() == 0) {
      return summary;
    }
    // the leftmost and rightmost x of each level below the node, from the first child's center
    List left = new ArrayList();
    List right = new ArrayList();
    List children = new ArrayList();
    // The first child stays at position 0.
    double[] positions = new double[node.outDegree()];
    for (Cursor2 c = node.successors(); c.hasNode(); c.advance()) {
      SubtreeOffsets child = (SubtreeOffsets) offsets.get(c.getOwner());
      int index = children.size();
      if (index > 0) {
        positions[index] = Double.NEGATIVE_INFINITY;
        Iterator points = child.upperPoints.iterator();
        for (int level = 0; level < right.size() && points.hasNext(); level++) {
          double reach = ((PointD) points.next()).x;
          // The smallest position that keeps this child NODE_DISTANCE clear of the right contour
          // on each level both have. A right contour of 15 and a left reach of 10 give 45.
          positions[index] = Math.max(positions[index], ((Double) right.get(level)).doubleValue() + reach + NODE_DISTANCE);
        }
      }
      int level = 0;
      for (Iterator points = child.upperPoints.iterator(); points.hasNext(); level++) {
        double reach = ((PointD) points.next()).x;
        // Children go left to right, so the left contour keeps the first child that reaches a
        // level.
        if (level == left.size()) {
          left.add(Double.valueOf(positions[index] - reach));
        }
      }
      level = 0;
      for (Iterator points = child.lowerPoints.iterator(); points.hasNext(); level++) {
        Double reach = Double.valueOf(positions[index] + ((PointD) points.next()).x);
        // The latest child reaching a level lies furthest right, so it replaces the right contour
        // there.
        if (level == right.size()) {
          right.add(reach);
        } else {
          right.set(level, reach);
        }
      }
      children.add(child);
    }
    // Positions 0 and 60 give middle 30 and offsets -30 and 30, so the node sits centered over its
    // first and last child.
    double middle = (positions[0] + positions[children.size() - 1]) / 2;
    for (int i = 0; i < children.size(); i++) {
      ((SubtreeOffsets) children.get(i)).offset = positions[i] - middle;
    }
    for (int level = 0; level < left.size(); level++) {
      // The contours are rebased to the node's center, one level down, since the children lie one
      // level below it.
      summary.upperPoints.addLast(new PointD(middle - ((Double) left.get(level)).doubleValue(), level + 1));
      summary.lowerPoints.addLast(new PointD(((Double) right.get(level)).doubleValue() - middle, level + 1));
    }
    return summary;
  }
}
