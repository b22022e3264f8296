package tree.layout;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import static org.junit.Assert.assertTrue;

/**
 * Builds made-up trees and checks the drawings the tree layouters make of them.
 */
final class TreeChecks {

  private TreeChecks() {
  }

  /**
   * A tree from parent indices: node i + 1 is a child of node parents[i]; node 0 is the root.
   * Node i is 20 + 4 i wide and 20 high.
   */
  static GraphNode[] tree(DefaultLayoutGraphModel graph, int... parents) {
    GraphNode[] nodes = new GraphNode[parents.length + 1];
    for (int i = 0; i < nodes.length; i++) {
      nodes[i] = graph.createNode();
      graph.setSize(nodes[i], 20 + 4 * i, 20);
    }
    for (int i = 0; i < parents.length; i++) {
      graph.createEdge(nodes[parents[i]], nodes[i + 1]);
    }
    return nodes;
  }

  static void assertNoOverlap(LayoutGraphModel graph) {
    GraphNode[] nodes = graph.getNodeArray();
    for (int i = 0; i < nodes.length; i++) {
      for (int j = i + 1; j < nodes.length; j++) {
        GraphNode a = nodes[i];
        GraphNode b = nodes[j];
        boolean apart = graph.getX(a) + graph.getWidth(a) <= graph.getX(b) + 1e-6
            || graph.getX(b) + graph.getWidth(b) <= graph.getX(a) + 1e-6
            || graph.getY(a) + graph.getHeight(a) <= graph.getY(b) + 1e-6
            || graph.getY(b) + graph.getHeight(b) <= graph.getY(a) + 1e-6;
        assertTrue("nodes " + i + " and " + j + " overlap", apart);
      }
    }
  }

  static void assertEdgesEndAtNodes(LayoutGraphModel graph) {
    for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
      TreeEntry edge = edges.getNode();
      assertTrue(edge + " leaves its source", inside(graph, edge.getStartNode(), graph.getSourcePoint(edge)));
      assertTrue(edge + " enters its target", inside(graph, edge.getEndNode(), graph.getTargetPoint(edge)));
    }
  }

  private static boolean inside(LayoutGraphModel graph, GraphNode node, PointD p) {
    return p.x >= graph.getX(node) - 1e-6 && p.x <= graph.getX(node) + graph.getWidth(node) + 1e-6
        && p.y >= graph.getY(node) - 1e-6 && p.y <= graph.getY(node) + graph.getHeight(node) + 1e-6;
  }

  /** Whether the node lies wholly below the parent. */
  static boolean below(LayoutGraphModel graph, GraphNode parent, GraphNode node) {
    return graph.getY(node) >= graph.getY(parent) + graph.getHeight(parent) - 1e-6;
  }

  /** Whether the node lies wholly right of the parent. */
  static boolean rightOf(LayoutGraphModel graph, GraphNode parent, GraphNode node) {
    return graph.getX(node) >= graph.getX(parent) + graph.getWidth(parent) - 1e-6;
  }

  static void assertAllChildren(LayoutGraphModel graph, String where, Relation relation) {
    for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
      GraphNode parent = nodes.getOwner();
      for (Cursor2 children = parent.successors(); children.hasNode(); children.advance()) {
        assertTrue("child not " + where + " its parent", relation.holds(graph, parent, children.getOwner()));
      }
    }
  }

  interface Relation {
    boolean holds(LayoutGraphModel graph, GraphNode parent, GraphNode child);
  }
}
