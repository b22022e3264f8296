package tree.layout;

import java.util.ArrayList;

/**
 * Special node placer that arranges the immediate children of every node in
 * either left or right subtrees.
 */
public class LeftRightNodePlacer extends NodePlacerBase {
  public static final byte LEFT = 0;
  public static final byte RIGHT = 1;
  /**
   * Data provider key.
   */
  public static final Object LEFT_RIGHT_DPKEY = "y.layout.tree.DelegatingNodePlacer.LEFT_RIGHT_DPKEY";
  private final NodePlacer leftPlacer;
  private final NodePlacer rightPlacer;
  private byte mode;

  public LeftRightNodePlacer(final Orientation layoutContext,
                             final NodePlacer leftPlacer,
                             final NodePlacer rightPlacer) {
    super(layoutContext);
    this.leftPlacer = leftPlacer;
    this.rightPlacer = rightPlacer;
  }

  public EdgeRouteHandler createHandler(final PlacementScope placementScope, final app.geom.LayoutGraphModel layoutGraph, final app.treemap.GraphNode subtreeRoot) {
    return new LeftRightPlacementContext(this, layoutGraph, subtreeRoot);
  }

  public void place(final app.treemap.GraphNode node, final app.treemap.ValueWriter removePathToParent) {
  }

  /**
   * Places the left children and then the right children relative to the bounds
   * of the subtree root.
   */
  public Subtree placeSubtree(final app.treemap.Handle xMapping, final app.treemap.Handle yMapping, final app.geom.LayoutGraphModel layoutGraph, final app.treemap.GraphNode node, final byte invocationContext) {
    // A leaf has nothing to place, so the checksum already stored for it in the x mapping is
    // returned unchanged and no state is touched.
    if(node.outDegree()==0) {
      return (Subtree)xMapping.get(node);
    }
    // These fields are overwritten on every non-leaf call, so one instance cannot place two
    // subtrees at once.
    this.xMap=xMapping;
    this.yMap=yMapping;
    this.graph=layoutGraph;
    this.nodes=new ArrayList<>();

    NodeInfo info = getNodeShape(node);
    BoundingBox box = info.getBounds();
    final double cenX = box.getCenterX();
    final double cenY = box.getCenterY();
    app.treemap.GraphNode sib = null;
    NodeInfo sibinfo = null;
    NodeInfo subinfo = null;
    // Both lists are built before any child is moved; with no data provider the split depends only
    // on out-edge order.
    final app.treemap.KeyMap lsib = collectLeftChildren(node, layoutGraph);
    final app.treemap.KeyMap rsib = collectRightChildren(node, layoutGraph);
    for (int i = 0; i < lsib.size(); i++) {
      sib = (app.treemap.GraphNode)lsib.get(i);
      sibinfo = getSubtreeShape(sib);
      subinfo = getNodeShape(sib);
      // In LEFT mode left children end at the shape's left edge and share the root's vertical
      // center; otherwise they end at the shape's top edge and share the root's horizontal center.
      if(this.mode==LEFT){ //left of roots left vertex
        // Example: shape minX 100, child node maxX 40 gives a shift of 60, so the child's right
        // edge lands at 100.
        sibinfo.moveX(-subinfo.getMaxX()+info.getMinX());
        sibinfo.moveY(-subinfo.getCenterY()+cenY);
      } else {
        sibinfo.moveX(-subinfo.getCenterX()+cenX);
        sibinfo.moveY(-subinfo.getMaxY()+info.getMinY());
      }
      // Merging grows the root's shape, so the next child on this side attaches beyond the
      // children placed before it, on the root's center line.
      info.merge(sibinfo);
    }
    for (int i =0; i < rsib.size(); i++) {
      sib = (app.treemap.GraphNode)rsib.get(i);
      sibinfo = getSubtreeShape(sib);
      subinfo = getNodeShape(sib);
      // Mirror of the left case: children start at the shape's right edge in LEFT mode, or at its
      // bottom edge otherwise.
      if(this.mode==LEFT){
        sibinfo.moveX(-subinfo.getMinX()+info.getMaxX());
        sibinfo.moveY(-subinfo.getCenterY()+cenY);
      } else {
        sibinfo.moveX(-subinfo.getCenterX()+cenX);
        sibinfo.moveY(-subinfo.getMinY()+info.getMaxY());
      }
      info.merge(sibinfo);
    }
    info.complete();
    return info.toChecksum();
  }

  /**
   * Without the data provider the right side takes the last count - count/2 out-edges, walking
   * backwards, so the list holds them in reverse edge order; 5 children give 3 right and 2 left,
   * and an odd child goes right.
   */
  protected app.treemap.KeyMap collectRightChildren(final app.treemap.GraphNode subtreeRoot, final app.geom.LayoutGraphModel layoutGraph) {
    final app.treemap.KeyMap nodes = new app.treemap.KeyMap();
    final app.treemap.Handle dp = layoutGraph.entryFor(LEFT_RIGHT_DPKEY);
    if (dp == null) {
      final int count=subtreeRoot.outDegree();
      final int left=count/2;
      final int right=count-left;
      int i =0;
      app.treemap.TreeEntry adj = subtreeRoot.lastOutEdge();
      while (adj!=null && i < right) {
        nodes.add(adj.getEndNode());
        adj=adj.prevOutEdge();
        i ++;
      }
    } else {
      final app.treemap.EdgeIterator eit = subtreeRoot.outEdges();
      while (eit.hasNode()) {
        final app.treemap.TreeEntry adj = eit.getNode();
        // A false value, including a node the provider has no entry for, sends the child to the
        // right; children are appended in edge order.
        if (!dp.getBool(adj.getEndNode())) {
          nodes.add(adj.getEndNode());
        }
        eit.advance();
      }
    }
    return nodes;
  }

  /**
   * Without the data provider the left side takes the first count/2 out-edges in edge order; a
   * single child therefore gets no left partner.
   */
  protected app.treemap.KeyMap collectLeftChildren(final app.treemap.GraphNode subtreeRoot, final app.geom.LayoutGraphModel layoutGraph) {
    final app.treemap.KeyMap nodes = new app.treemap.KeyMap();
    final app.treemap.Handle dp = layoutGraph.entryFor(LEFT_RIGHT_DPKEY);
    if (dp == null) {
      final int count=subtreeRoot.outDegree();
      final int left=count/2;
      int i =0;
      app.treemap.TreeEntry adj = subtreeRoot.firstOutEdge();
      while (adj!=null && i < left) {
        nodes.add(adj.getEndNode());
        adj=adj.nextOutEdge();
        i ++;
      }
    } else {
      final app.treemap.EdgeIterator eit = subtreeRoot.outEdges();
      while (eit.hasNode()) {
        final app.treemap.TreeEntry adj = eit.getNode();
        // Only children whose provider value is true go left, so each child lands in exactly one
        // of the two lists.
        if (dp.getBool(adj.getEndNode())) {
          nodes.add(adj.getEndNode());
        }
        eit.advance();
      }
    }
    return nodes;
  }

  /**
   * This placer positions children itself in placeSubtree, so the base-class direction and
   * node-info hooks must not be used.
   */
  protected byte computeDirection(final app.treemap.GraphNode node) {
    throw new IllegalStateException("Should not reach");
  }

  protected NodeInfo createNodeInfo(final app.treemap.GraphNode node, final byte direction) {
    throw new IllegalStateException("Should not reach");
  }

  /**
   * Only LEFT and RIGHT are accepted; any other byte throws and leaves the current mode as it was.
   */
  public void setMode(final byte mode) {
    switch (mode) {
      case LEFT:case RIGHT: {
        this.mode = mode;
        return;
      }
      default:{
        throw new IllegalArgumentException();
      }
    }
  }

  public byte getMode() {
    return this.mode;
  }

  public NodePlacer getRightPlacer() {
    return this.rightPlacer;
  }

  public NodePlacer getLeftPlacer() {
    return this.leftPlacer;
  }

  static NodePlacer accessLeftPlacer(final LeftRightNodePlacer placer) {
    return placer.leftPlacer;
  }

  static NodePlacer accessRightPlacer(final LeftRightNodePlacer placer) {
    return placer.rightPlacer;
  }
}
