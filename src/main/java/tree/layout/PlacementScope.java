package tree.layout;

import app.algo.TreeUtil;
import app.geom.LayoutGraphModel;
import app.graph.support.AbstractMatrix;
import app.layout.ImageRenderer;
import app.layout.LayoutUtil;
import app.treemap.DoubleMap;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.InvalidGraphException;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic tree layouter: the node placer of each node places the subtrees of the node's
 * children around it, children before parents. A node's placer is the one the
 * {@link #NODE_PLACER_KEY} data gives for it, or one a placer above it handed down, or the
 * default placer. Edges that point towards the root are turned for the layout and back after it.
 */
public class PlacementScope extends ImageRenderer {
  /**
   * Node data: the NodePlacer of the node.
   */
  public static final Object NODE_PLACER_KEY = "tree.layout.PlacementScope.NODE_PLACER_KEY";
  /**
   * Node data: the order hint of the node, a double. The layouter orders the children of each node
   * whose placer gives no comparator by their hints, the smaller first; children whose hints lie
   * within 1000 of each other keep the order in which they lie, from left to right.
   */
  public static final Object CHILD_ORDER_KEY = "tree.layout.PlacementScope.CHILD_ORDER_KEY";

  /**
   * Used for every node that has no NODE_PLACER_KEY data and was handed no placer from above.
   */
  private NodePlacer defaultPlacer = new DefaultNodePlacer();
  private LayoutGraphModel graph;

  public void setDefaultPlacer(NodePlacer defaultPlacer) {
    this.defaultPlacer = defaultPlacer;
  }

  protected boolean canLayoutGraph(LayoutGraphModel graph) {
    return TreeUtil.isTree(graph);
  }

  protected void applyLayout(LayoutGraphModel graph) {
    if (!TreeUtil.isTree(graph)) {
      throw new InvalidGraphException("Graph is not a tree");
    }
    this.graph = graph;
    LayoutUtil.resetPaths(graph);
    // The edges turned here are turned back at the end, after the placers have run, so the placers
    // see every edge pointing away from the root.
    EdgeList2 reversed = TreeUtil.directTree(graph);
    DoubleMap placers = graph.createNodeMap();
    DoubleMap connectors = graph.createNodeMap();
    DoubleMap shapes = graph.createNodeMap();
    Handle given = graph.entryFor(NODE_PLACER_KEY);
    Handle hints = graph.entryFor(CHILD_ORDER_KEY);
    // Without hint data there is no orderer, and out-edges keep their order unless a placer gives
    // a comparator.
    NodeOrderer orderer = hints == null ? null : new NodeOrderer(graph, hints);
    // parents first: each node's placer, handler and the connectors of its children
    List order = new ArrayList();
    order.add(TreeUtil.findRoot(graph));
    List handlers = new ArrayList();
    // The list grows while it is walked, so nodes come level by level and each node follows its
    // parent; the second pass relies on this order.
    for (int i = 0; i < order.size(); i++) {
      GraphNode node = (GraphNode) order.get(i);
      // A placer that a parent's handler handed down; NODE_PLACER_KEY data for the node overrides
      // it.
      NodePlacer placer = (NodePlacer) placers.get(node);
      if (given != null && given.get(node) != null) {
        placer = (NodePlacer) given.get(node);
      } else if (placer == null) {
        placer = defaultPlacer;
      }
      placers.setObject(node, placer);
      // A placer's comparator wins over the order hints.
      if (placer instanceof ComparatorProvider) {
        node.sortOutEdges(((ComparatorProvider) placer).comparator());
      } else if (orderer != null) {
        orderer.order(node);
      }
      // The handler runs before the children are visited, so what it writes into the maps reaches
      // them; it stays alive until every subtree is placed.
      EdgeRouteHandler handler = placer.createHandler(this, graph, node);
      if (handler != null) {
        handler.update(placers, connectors, shapes);
        handlers.add(handler);
      }
      // Writes the children's connectors, which the second pass reads for each child.
      placer.place(node, connectors);
      for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
        order.add(edge.getEndNode());
      }
    }
    // children first: each subtree around its root
    Handle nodeShapes = new AbstractMatrix() {
      public Object get(Object node) {
        return getChecksum((GraphNode) node);
      }
    };
    // Walking the list backwards places every child before its parent, whose placer reads the
    // children's shapes from the map.
    for (int i = order.size() - 1; i >= 0; i--) {
      GraphNode node = (GraphNode) order.get(i);
      NodePlacer placer = (NodePlacer) placers.get(node);
      shapes.setObject(node, placer.placeSubtree(nodeShapes, shapes, graph, node, (byte) connectors.getInt(node)));
    }
    for (int i = 0; i < handlers.size(); i++) {
      ((EdgeRouteHandler) handlers.get(i)).release();
    }
    graph.disposeNodeMap(placers);
    graph.disposeNodeMap(connectors);
    graph.disposeNodeMap(shapes);
    // The path is turned together with its edge so the bends follow the edge's original direction.
    for (app.treemap.EdgeIterator edges = reversed.edges(); edges.hasNode(); edges.advance()) {
      LayoutUtil.reverseEdgeLayout(graph.edgeRealizerOf(edges.getNode()));
      graph.reverseEdge(edges.getNode());
    }
    // getChecksum works only while a layout runs.
    this.graph = null;
  }

  /**
   * The shape of the node alone, where it is now.
   */
  public Subtree getChecksum(GraphNode node) {
    return new Subtree(graph, node);
  }

  /**
   * Whether the node is the root of the tree the placers lay out.
   */
  static boolean isLayerRoot(GraphNode node, LayoutGraphModel layerData) {
    // Compares by identity; findRoot runs again on each call.
    return TreeUtil.findRoot(layerData) == node;
  }
}
