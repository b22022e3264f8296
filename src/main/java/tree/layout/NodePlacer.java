package tree.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.ValueWriter;

/**
 * Places the children of a node, and their subtrees, around the node.
 */
public interface NodePlacer {

  /**
   * The handler for the node, or null. The layouter updates each handler, parents first, before
   * any subtree is placed, and releases them all after the placement.
   */
  EdgeRouteHandler createHandler(PlacementScope scope, LayoutGraphModel graph, GraphNode node);

  /**
   * Writes a connector, a byte, for each child of the node; the child's subtree is placed with it.
   */
  void place(GraphNode node, ValueWriter connectors);

  /**
   * Places the subtrees of the node's children, already placed themselves, around the node.
   *
   * @param nodeShapes gives the shape of each node alone
   * @param subtreeShapes gives the shape of each placed subtree
   * @param connector the connector the parent's placer wrote for the node
   * @return the shape of the node's subtree
   */
  Subtree placeSubtree(Handle nodeShapes, Handle subtreeShapes, LayoutGraphModel graph, GraphNode node, byte connector);
}
