package graphml.deserialize;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graphml.Marker;

/**
 * Interface that allows to retrieve identified graph elements,
 * ports and graphs.
 */
public interface ResourceLookup {

  /**
   * Lookups are keyed by the identifier strings from the document. An unknown id may yield null.
   */
  GraphNode lookupNode(DeserializationContext context, String s);

  Graph2 lookupGraph(DeserializationContext context, String s);

  Marker lookupProperty(DeserializationContext context, String nodeId, String s);

  TreeEntry lookupEdge(DeserializationContext context, String s);
}
