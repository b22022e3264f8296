package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.Path;
import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape of a subtree in the coordinates of the layout graph: its nodes and the box around them.
 * Moving the shape moves its nodes and the bends of their outgoing edges in the graph.
 */
public class Subtree {
  private final LayoutGraphModel graph;
  private final GraphNode root;
  private final List nodes = new ArrayList();
  private double minX;
  private double minY;
  private double maxX;
  private double maxY;

  /**
   * The shape of the node alone, where it is now.
   */
  Subtree(LayoutGraphModel graph, GraphNode node) {
    this.graph = graph;
    this.root = node;
    nodes.add(node);
    // The box runs from the node's top-left corner over its width and height.
    minX = graph.getX(node);
    minY = graph.getY(node);
    maxX = minX + graph.getWidth(node);
    maxY = minY + graph.getHeight(node);
  }

  public GraphNode getRoot() {
    return root;
  }

  public double getMinX() {
    return minX;
  }

  public double getMinY() {
    return minY;
  }

  public double getMaxX() {
    return maxX;
  }

  public double getMaxY() {
    return maxY;
  }

  LayoutGraphModel getGraph() {
    return graph;
  }

  void move(double dx, double dy) {
    for (int i = 0; i < nodes.size(); i++) {
      GraphNode node = (GraphNode) nodes.get(i);
      graph.setLocation(node, graph.getX(node) + dx, graph.getY(node) + dy);
      // Only out-edges move: the edge into the root belongs to the parent's shape and keeps its
      // bends.
      for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
        Path path = graph.edgeRealizerOf(edge);
        for (int j = 0; j < path.pointCount(); j++) {
          PointD bend = path.getPoint(j);
          path.setPoint(j, bend.x + dx, bend.y + dy);
        }
      }
    }
    minX += dx;
    maxX += dx;
    minY += dy;
    maxY += dy;
  }

  /**
   * Takes the nodes of the other shape into this one; the box grows to hold them.
   */
  void merge(Subtree other) {
    // The nodes are shared, not moved; only the box grows.
    nodes.addAll(other.nodes);
    minX = Math.min(minX, other.minX);
    minY = Math.min(minY, other.minY);
    maxX = Math.max(maxX, other.maxX);
    maxY = Math.max(maxY, other.maxY);
  }
}
