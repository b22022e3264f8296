/*
 * Builds graph nodes and edges by handing each request straight to the graph held by the context,
 * so the context must carry a graph; the ports passed for an edge play no part.
 */
package graphml.deserialize;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graphml.Marker;

/**
 * Simple default implementation.
 */
public class DefaultElementFactory implements ElementFactory {
  public GraphNode createNode(DeserializationContext context) {
    return context.getGraph().createNode();
  }

  /**
   * The source and target ports are accepted but not passed on, so the edge joins only the two
   * nodes.
   */
  public TreeEntry createEdge(DeserializationContext context, GraphNode source, Marker sourcePort, GraphNode target, Marker targetPort) {
    return context.getGraph().createEdge(source, target);
  }

  /**
   * Always yields null, so callers must cope with a node that has no port object.
   */
  public Marker createProperty(DeserializationContext ctx, GraphNode node) {
    return null;
  }
}
