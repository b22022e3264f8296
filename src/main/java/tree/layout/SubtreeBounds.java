package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.Path;
import app.math.Range;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A placer's working shape of a subtree, made of the shapes of its parts, in the placer's own
 * coordinates: u runs along the levels, from a node to its children, and v along the siblings. Its
 * left and right edges are the lowest and highest u, its top and bottom edges the lowest and highest
 * v; the orientation turns (v, u) into the graph's (x, y).
 * <p>
 * Merging a shape whose root is a child of this root places the children's shape the routing
 * distance beyond the root, aligns the root with it as the routing style says and routes the edges
 * to the children through a bus halfway; merging the shape of a sibling lines the siblings up on
 * one level, in the order of their edges, as far apart as the merged sibling was attached to the
 * one before it (the placer merges the siblings it attaches at the level start first).
 */
class SubtreeBounds {
  private final Orientation orientation;
  private final GraphNode root;
  private final List parts = new ArrayList();
  private double cornerU;
  private double cornerV;
  private double offset;
  /**
   * Below zero means attach never set a gap; mergeSibling then takes the sibling's, and if neither
   * has one it lines the parts up touching.
   */
  private double gap = -1;
  /**
   * Until RoutingStyle.apply runs, the children are centered on the root at distance 0.
   */
  private RoutingStyle style = RoutingStyle.CENTER;
  private double distance;
  private Range range;

  SubtreeBounds(Orientation orientation, Subtree shape) {
    this.orientation = orientation;
    this.root = shape.getRoot();
    parts.add(shape);
    reset();
  }

  /** The lowest u, v and the highest u, v of a part. */
  private double[] box(Subtree part) {
    // The corners go through the inverse orientation; u is the second coordinate and v the first,
    // the same (v, u) order that move uses.
    Vector2 a = Vector2.of(part.getMinX(), part.getMinY()).apply(orientation.inverseOf());
    Vector2 b = Vector2.of(part.getMaxX(), part.getMaxY()).apply(orientation.inverseOf());
    // Min and max per axis, because a turn can make the graph's max corner the lower one in u or
    // v.
    return new double[] {Math.min(a.get(1), b.get(1)), Math.min(a.get(0), b.get(0)),
        Math.max(a.get(1), b.get(1)), Math.max(a.get(0), b.get(0))};
  }

  private double[] box() {
    double[] box = box((Subtree) parts.get(0));
    for (int i = 1; i < parts.size(); i++) {
      double[] other = box((Subtree) parts.get(i));
      box = new double[] {Math.min(box[0], other[0]), Math.min(box[1], other[1]),
          Math.max(box[2], other[2]), Math.max(box[3], other[3])};
    }
    return box;
  }

  private double[] rootBox() {
    return box(new Subtree(graph(), root));
  }

  private LayoutGraphModel graph() {
    return ((Subtree) parts.get(0)).getGraph();
  }

  private static void move(Orientation orientation, Subtree part, double du, double dv) {
    // (dv, du) through the orientation gives the graph's (dx, dy), the reverse of box.
    Vector2 d = Vector2.of(dv, du).apply(orientation);
    part.move(d.get(0), d.get(1));
  }

  void move(double du, double dv) {
    for (int i = 0; i < parts.size(); i++) {
      move(orientation, (Subtree) parts.get(i), du, dv);
    }
    // The corner moves with the parts, so it stays where the parent's edge comes in.
    cornerU += du;
    cornerV += dv;
  }

  double getLeftEdge() {
    return box()[0];
  }

  double getTopEdge() {
    return box()[1];
  }

  double getRightEdge() {
    return box()[2];
  }

  double getBottomEdge() {
    return box()[3];
  }

  /** The corner, where the edge from the parent comes in: its u. */
  double getLeftBound() {
    return cornerU;
  }

  /** The corner's v. */
  double getTopBound() {
    return cornerV;
  }

  void setCorner(double u, double v) {
    cornerU = u;
    cornerV = v;
  }

  /**
   * The corner goes back to the middle of the root's near side.
   */
  void reset() {
    double[] node = rootBox();
    // E.g. a root box with u 0..20 and v 10..30 puts the corner at (0, 20).
    setCorner(node[0], (node[1] + node[3]) / 2);
  }

  /**
   * Writes the edge of the side, 0 right, 1 bottom, 2 left or 3 top, into the range.
   */
  void place(Range range, int side) {
    // Side 0 reads the highest u, 1 the highest v, 2 the lowest u and 3 the lowest v.
    double edge = box()[(side + 2) % 4];
    range.set(edge, edge, edge);
  }

  /**
   * The side, 0 right, 1 bottom, 2 left or 3 top, as a range along it at its edge.
   */
  Range getSide(int side) {
    double[] box = box();
    double edge = box[(side + 2) % 4];
    // Left and right sides span v; top and bottom span u.
    return side % 2 == 0 ? new Range(box[1], box[3], edge) : new Range(box[0], box[2], edge);
  }

  /**
   * Moves the shape along v to start at the range's value and the gap, which it keeps.
   */
  void attach(Range at, double gap) {
    // E.g. a top edge at 10, a range value of 40 and a gap of 5 move the shape 35 along v.
    move(0, at.value() + gap - getTopEdge());
    this.gap = gap;
  }

  /**
   * Moves the shape along v, if need be, to start no earlier than the range's value and the gap.
   */
  void attachBelow(Range at, double gap) {
    // Never moves the shape back toward lower v.
    move(0, Math.max(0, at.value() + gap - getTopEdge()));
  }

  /**
   * Moves the shape along u to start at the range's value.
   */
  void align(Range at) {
    move(at.value() - getLeftEdge(), 0);
  }

  /**
   * Moves the shape along u by the range's value.
   */
  void shift(Range by) {
    move(by.value(), 0);
  }

  /**
   * The distance a compaction moves the shape.
   */
  void setOffset(double offset) {
    this.offset = offset;
  }

  double getOffset() {
    return offset;
  }

  void clear() {
    offset = 0;
  }

  void setRange(Range range) {
    this.range = range;
  }

  void setRouting(RoutingStyle style, double distance) {
    this.style = style;
    this.distance = distance;
  }

  void merge(SubtreeBounds other) {
    TreeEntry in = other.root.firstInEdge();
    // A shape whose root's parent is this root holds the children; any other shape counts as a
    // sibling.
    if (in != null && in.getStartNode() == root) {
      mergeChildren(other);
    } else {
      mergeSibling(other);
    }
  }

  private void mergeChildren(SubtreeBounds children) {
    double[] node = rootBox();
    double[] box = children.box();
    double center = (node[1] + node[3]) / 2;
    // CENTER aligns the middle of the children's box with the root's middle; DEFAULT aligns the
    // root of the children's shape, the first child.
    double dv = style == RoutingStyle.CENTER
        ? center - (box[1] + box[3]) / 2
        : center - (children.rootBox()[1] + children.rootBox()[3]) / 2;
    // E.g. a root at u 0..20 with distance 30 moves children that start at u 100 by -50, so they
    // start at u 50; the bus then lies at u 35.
    children.move(node[2] + distance - box[0], dv);
    double bus = node[2] + distance / 2;
    // The children are moved before their boxes are read, so the bends use their final positions.
    for (int i = 0; i < children.parts.size(); i++) {
      GraphNode child = ((Subtree) children.parts.get(i)).getRoot();
      double[] childBox = box(new Subtree(graph(), child));
      double childCenter = (childBox[1] + childBox[3]) / 2;
      Path path = graph().edgeRealizerOf(child.firstInEdge());
      path.clearPoints();
      // A child centered on the root within 1e-9 gets a straight edge; every other child's edge
      // bends twice on the bus.
      if (Math.abs(childCenter - center) > 1e-9) {
        addPoint(path, bus, center);
        addPoint(path, bus, childCenter);
      }
    }
    parts.addAll(children.parts);
  }

  private void addPoint(Path path, double u, double v) {
    Vector2 p = Vector2.of(v, u).apply(orientation);
    path.addPoint(p.get(0), p.get(1));
  }

  private void mergeSibling(SubtreeBounds sibling) {
    gap = sibling.gap < 0 ? gap : sibling.gap;
    // Read before the sibling's parts join, so the line-up starts at this shape's lowest u and v.
    double[] box = box();
    parts.addAll(sibling.parts);
    // Collections.sort is stable, so parts of equal rank keep their order.
    Collections.sort(parts, new Comparator() {
      public int compare(Object a, Object b) {
        return rank(((Subtree) a).getRoot()) - rank(((Subtree) b).getRoot());
      }
    });
    double next = box[1];
    for (int i = 0; i < parts.size(); i++) {
      Subtree part = (Subtree) parts.get(i);
      double[] partBox = box(part);
      move(orientation, part, box[0] - partBox[0], next - partBox[1]);
      // E.g. starting at v 0 with parts 20 and 10 high and a gap of 5, the parts start at v 0 and
      // v 25.
      next += partBox[3] - partBox[1] + Math.max(gap, 0);
    }
  }

  /**
   * The place of the node's edge among the out-edges of its parent.
   */
  private static int rank(GraphNode node) {
    int rank = 0;
    // The node needs an in-edge; the walk stops at that edge among its parent's out-edges.
    for (TreeEntry e = node.firstInEdge().getStartNode().firstOutEdge(); e.getEndNode() != node; e = e.nextOutEdge()) {
      rank++;
    }
    return rank;
  }

  /**
   * The shape of the whole subtree in the graph's coordinates.
   */
  Subtree getSubtree() {
    // Merges into the first part itself; a second call adds the other parts' nodes to it again.
    Subtree shape = (Subtree) parts.get(0);
    for (int i = 1; i < parts.size(); i++) {
      shape.merge((Subtree) parts.get(i));
    }
    return shape;
  }
}
