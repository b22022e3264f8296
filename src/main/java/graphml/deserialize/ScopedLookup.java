/*
 * Resolves ids to objects through the node, port and edge maps that DefaultEditorAction exposes.
 * Ports are found in two steps: the node id gives the node, and that node then keys the port map.
 */
package graphml.deserialize;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graphml.Marker;

import java.util.Map;

/**
 * Lookup for identified objects backed by the maps of the enclosing DefaultEditorAction.
 */
class ScopedLookup implements ResourceLookup {
  private final DefaultEditorAction outer;

  private ScopedLookup(DefaultEditorAction outer) {
    this.outer = outer;
  }

  public GraphNode lookupNode(DeserializationContext context, String nodeId) {
    return (GraphNode) DefaultEditorAction.getNodeMap(outer).get(nodeId);
  }

  /**
   * The id is ignored, and the graph of the given context is returned.
   */
  public Graph2 lookupGraph(DeserializationContext context, String s) {
    return context.getGraph();
  }

  public Marker lookupProperty(DeserializationContext context, String nodeId, String s) {
    // Yields null when the node has no entry in the port map. Otherwise the port is looked up by
    // name in that node's inner map.
    final Map properties = (Map) DefaultEditorAction.getPortMap(outer).get(lookupNode(context, nodeId));
    return properties == null ? null : (Marker) properties.get(s);
  }

  public TreeEntry lookupEdge(DeserializationContext context, String s) {
    return (TreeEntry) DefaultEditorAction.getEdgeMap(outer).get(s);
  }

  /**
   * The marker argument is not used and only selects this constructor.
   */
  ScopedLookup(DefaultEditorAction outer, ContextMarker marker) {
    this(outer);
  }
}
