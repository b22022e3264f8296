package graphml.deserialize;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graphml.Marker;

/**
 * Handler that is given the deserialized graph objects together with their ids.
 */
public interface TypedHandler {

  /**
   * Handles a graph.
   * @param graph the graph to be handled.
   * @param id the graph's ID.
   * @param context the current deserialization context.
   */
  void handleGraph(Graph2 graph, String id, DeserializationContext context);

  /**
   * Handles a graph node.
   * @param node the node to be handled.
   * @param id the node's ID.
   * @param context the current deserialization context.
   */
  void handleNode(GraphNode node, String id, DeserializationContext context);

  /**
   * Handles a graph edge.
   * @param edge the edge to be handled.
   * @param id the edge's ID.
   * @param context the current deserialization context.
   */
  void handleEdge(TreeEntry edge, String id, DeserializationContext context);

  /**
   * Handles a port.
   * @param property the port to be handled.
   * @param id the port's name.
   * @param context the current deserialization context.
   */
  void handlePropertyBag(Marker property, String id, DeserializationContext context);
}
