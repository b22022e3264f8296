package graphml.deserialize;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import graph.io.base.Port;

/**
 * Creates the graph elements needed during deserialization.
 */
public interface ElementFactory {

  /**
   * Each method receives the current context, whose graph is where new elements belong.
   */
  GraphNode createNode(DeserializationContext context);

  TreeEntry createEdge(DeserializationContext context, GraphNode source, Port sourcePort, GraphNode target, Port targetPort);

  /**
   * May return null. DefaultElementFactory always does.
   */
  Port createProperty(DeserializationContext ctx, GraphNode node);
}
