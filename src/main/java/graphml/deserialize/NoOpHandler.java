/*
 * TypedHandler whose four callbacks ignore their arguments and return at once. It holds no state,
 * so the single shared INSTANCE can be passed wherever a handler is required but no reaction is
 * wanted.
 */
package graphml.deserialize;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graphml.Marker;

/**
 * Handler implementation that does not do anything.
 */
class NoOpHandler implements TypedHandler {
  public static final NoOpHandler INSTANCE = new NoOpHandler();

  public void handleGraph(Graph2 graph, String id, DeserializationContext context) {
  }

  public void handleNode(GraphNode node, String id, DeserializationContext context) {
  }

  public void handleEdge(TreeEntry edge, String id, DeserializationContext context) {
  }

  public void handlePropertyBag(Marker property, String id, DeserializationContext context) {
  }
}
