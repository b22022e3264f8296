package app.algo;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests and helpers for graphs that are trees when the direction of their edges is ignored.
 */
public final class TreeUtil {

  private TreeUtil() {
  }

  /**
   * Whether the graph has nodes, is connected and has one edge less than nodes.
   */
  public static boolean isTree(Graph2 graph) {
    // A tree on n nodes has exactly n - 1 edges. With that count, reaching every node from one
    // node also rules out a cycle. An empty graph is never a tree.
    if (graph.isEmpty() || graph.edgeCount() != graph.nodeCount() - 1) {
      return false;
    }
    // The search ignores edge direction, so a tree passes whichever way its edges point.
    return breadthFirst(graph, graph.firstNode()).size() == graph.nodeCount();
  }

  /**
   * The first node without incoming edges, else the first node; null for an empty graph.
   */
  public static GraphNode findRoot(Graph2 graph) {
    // Nodes are taken in graph order. In a tree directed away from its root, the first node with
    // in-degree zero is that root.
    for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
      if (nodes.getOwner().inDegree() == 0) {
        return nodes.getOwner();
      }
    }
    return graph.firstNode();
  }

  /**
   * Reverses the edges of a tree that point towards its root, {@link #findRoot}, so that all point
   * away from it, and returns the reversed edges.
   */
  public static EdgeList2 directTree(Graph2 graph) {
    EdgeList2 reversed = new EdgeList2();
    List order = breadthFirst(graph, findRoot(graph));
    // A node is marked when its turn in breadth-first order comes. An incoming edge from a node
    // not yet marked comes from farther away, so it points towards the root.
    DoubleMap reached = graph.createNodeMap();
    for (int i = 0; i < order.size(); i++) {
      GraphNode node = (GraphNode) order.get(i);
      reached.setBool(node, true);
      for (EdgeIterator edges = node.inEdges(); edges.hasNode(); edges.advance()) {
        if (!reached.getBool(edges.getNode().getStartNode())) {
          reversed.add(edges.getNode());
        }
      }
    }
    graph.disposeNodeMap(reached);
    // Reversing happens only after the walk, so the walk reads every in-edge as it was.
    for (EdgeIterator edges = reversed.edges(); edges.hasNode(); edges.advance()) {
      graph.reverseEdge(edges.getNode());
    }
    return reversed;
  }

  /**
   * Stores for each node of a directed tree its height: 1 for a leaf, else one more than the
   * highest of its children.
   */
  public static void computeHeights(Graph2 graph, DoubleMap heights) {
    List order = breadthFirst(graph, findRoot(graph));
    // Walking the breadth-first order backwards handles each child before its parent. Example:
    // root, child, leaf get 3, 2, 1.
    for (int i = order.size() - 1; i >= 0; i--) {
      GraphNode node = (GraphNode) order.get(i);
      int height = 1;
      for (Cursor2 children = node.successors(); children.hasNode(); children.advance()) {
        height = Math.max(height, heights.getInt(children.getOwner()) + 1);
      }
      heights.setInt(node, height);
    }
  }

  /**
   * The nodes reachable from the start along edges of either direction, nearest first.
   */
  private static List breadthFirst(Graph2 graph, GraphNode start) {
    List order = new ArrayList();
    if (start == null) {
      return order;
    }
    DoubleMap seen = graph.createNodeMap();
    seen.setBool(start, true);
    order.add(start);
    // The list grows inside the loop and serves as the queue, with i as its head.
    for (int i = 0; i < order.size(); i++) {
      for (Cursor2 next = ((GraphNode) order.get(i)).neighbors(); next.hasNode(); next.advance()) {
        if (!seen.getBool(next.getOwner())) {
          seen.setBool(next.getOwner(), true);
          order.add(next.getOwner());
        }
      }
    }
    graph.disposeNodeMap(seen);
    return order;
  }
}
