/*
 * Factory contract for the graph objects the reader creates. Nodes come first, and edges and ports
 * then refer to nodes that already exist.
 */
package graphml.deserialize;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graphml.Marker;

/**
 * Creates the graph elements needed during deserialization.
 */
public interface ElementFactory {

  GraphNode createNode(DeserializationContext context);

  TreeEntry createEdge(DeserializationContext context, GraphNode source, Marker sourcePort, GraphNode target, Marker targetPort);

  Marker createProperty(DeserializationContext ctx, GraphNode node);
}
