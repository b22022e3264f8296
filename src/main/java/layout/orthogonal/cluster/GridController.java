package layout.orthogonal.cluster;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.orthogonal.halo.BendSource;
import app.geom.stage.LayoutContext;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.treemap.TreeEntry;

/**
 * The orthogonal layouter's view of a graph whose edges are drawn orthogonally: the side at which
 * each edge leaves its source node and the direction of its first segment, the parts that a
 * LayoutContext splits edges into, and the labels placed beside ports (see placeLabels).
 */
public class GridController
{
  /**
   * Flag that the layout code tests; it is never set, so it stays false.
   */
  static boolean cancelled;

  /**
   * Indexed by the result of direction(): 0 east, 1 west, 2 north, 3 south. Keep this order in
   * step with getPortConstraint.
   */
  private static final String[] SYMBOLS = {">", "<", "^", "_"};

  private final LayoutContext context;
  private final LayoutGraphModel graph;

  public GridController(LayoutContext context)
  {
    this.context = context;
    // Throws ClassCastException when the context's graph is not a LayoutGraphModel.
    this.graph = (LayoutGraphModel) context.getGraph();
  }

  /**
   * Places the labels that the data provider gives each edge (an array of Bends) beside the
   * source port of their edge, with NodeSplitter: each label gets a node of its own on its edge
   * (on the edge's bends while there are enough), sized by the label and its distance, which is
   * moved out of the halos; then the label is put at its distance from the port, on the side its
   * style asks for, and off any node. The edges are back as they were afterwards. cellSizes, when
   * given, holds the room of each labelled edge and gets that of its parts.
   */
  public void placeLabels(NodeSplitter splitter, Handle labels, BendSource halos, int spacing, Property cellSizes)
  {
    splitter.setGraph(this);
    splitter.setCellSizes(cellSizes);
    splitter.doLayout(context, labels, spacing);
    splitter.endLayout();
    splitter.placeLabels(halos);
    splitter.placeBendLabels();
    context.finish();
    splitter.dispose();
  }

  /**
   * Gives the edge count bends: it is split into count + 1 parts.
   */
  void setBendCount(TreeEntry edge, int count)
  {
    // A count of 0 still splits into one part.
    context.split(edge, count + 1);
  }

  boolean isDummy(TreeEntry edge)
  {
    // An edge is a dummy exactly when the context maps it to an original edge.
    return context.getOriginalEdge(edge) != null;
  }

  TreeEntry getOriginalEdge(TreeEntry edge)
  {
    return context.getOriginalEdge(edge);
  }

  /**
   * The side of its source node at which the edge, or the split edge that a part belongs to,
   * leaves: the direction of its first segment, or, where that has no length, of the line to its
   * target node's center.
   */
  PortConstraint getPortConstraint(TreeEntry edge)
  {
    final TreeEntry original = context.getOriginalEdge(edge);
    // Parts take the direction of their original edge, so every part of a split edge reports the
    // same side.
    final int direction = direction(original != null ? original : edge);
    return direction == 0 ? PortConstraint.EAST : direction == 1 ? PortConstraint.WEST
        : direction == 2 ? PortConstraint.NORTH : PortConstraint.SOUTH;
  }

  /**
   * The direction of the edge's first segment: ">" east, "<" west, "^" north, "_" south.
   */
  String getDirectionSymbol(TreeEntry edge)
  {
    return SYMBOLS[direction(edge)];
  }

  private int direction(TreeEntry edge)
  {
    final LinkedMap route = graph.getRoute(edge);
    // Needs a route of at least two points.
    PointD a = (PointD) route.get(0);
    PointD b = (PointD) route.get(1);
    // A first segment of zero length has no direction, so the line between the two node centres is
    // used.
    if (a.equals(b))
    {
      a = graph.getCenter(edge.getStartNode());
      b = graph.getCenter(edge.getEndNode());
    }
    final double dx = b.x - a.x;
    final double dy = b.y - a.y;
    // Ties count as horizontal: dx 3, dy -3 gives east. Equal centres, with dx and dy both 0, also
    // give east.
    if (Math.abs(dx) >= Math.abs(dy))
    {
      return dx >= 0 ? 0 : 1;
    }
    // A negative dy counts as north, so y grows downwards.
    return dy < 0 ? 2 : 3;
  }

  /**
   * Keeps the edges at a node of a split edge orthogonal after the node moved: the bend next to
   * the node takes the node center's y where the edge goes on up or down from it, and its x where
   * the edge goes on sideways.
   */
  void nodeMoved(GraphNode node)
  {
    // Nodes the context does not know are left alone.
    if (!context.isRegistered(node))
    {
      return;
    }
    final PointD c = graph.getCenter(node);
    for (EdgeIterator it = node.edges(); it.hasNode(); it.advance())
    {
      final TreeEntry edge = it.getNode();
      final LinkedMap bends = graph.getPoints(edge);
      // An edge without bends has no bend to move.
      if (bends.isEmpty())
      {
        continue;
      }
      final boolean atSource = edge.getStartNode() == node;
      final int near = atSource ? 0 : bends.size() - 1;
      final PointD b = (PointD) bends.get(near);
      // With a single bend, the end point at the other node stands in for the next bend.
      final PointD beyond = bends.size() > 1 ? (PointD) bends.get(atSource ? 1 : near - 1)
          : atSource ? graph.getTargetPoint(edge) : graph.getSourcePoint(edge);
      // The exact x test treats the segment from the bend onwards as vertical, so the bend keeps
      // its x and takes the centre's y. For example, bend (10, 5), next point (10, 40) and centre
      // (0, 8) give (10, 8).
      bends.set(near, beyond.x == b.x ? new PointD(b.x, c.y) : new PointD(c.x, b.y));
      // Written back for every edge with bends, even when the bend stays where it was.
      graph.setPoints(edge, bends);
    }
  }
}
