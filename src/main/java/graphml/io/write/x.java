/*
 * Declares nine methods, and every one takes the current WriteContext first; GraphMLHandler
 * registers an implementation with the writer, keyed by this interface's Class object.
 */
package graphml.io.write;

import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

public interface x {

  /**
   * If the object can be represented by this, true is returned.
   */
  boolean isSupported(WriteContext context, GraphNode data);

  KeyMap mapRealizer(WriteContext context, GraphNode data);

  GraphNode getRealizer(WriteContext context);

  GraphNode wrapRealizer(WriteContext context, GraphNode realizer);

  GraphNode mergeRealizers(WriteContext context, GraphNode realizer, GraphNode unhandledAttributesRealizer);

  /**
   * Takes a whole Graph2 rather than a single node and returns an EdgeList2.
   */
  EdgeList2 findEdgeRealizer(WriteContext context, Graph2 data);

  Graph2 getNodeRealizer(WriteContext context, GraphNode data);

  GraphNode getLabelRealizer(WriteContext context, TreeEntry label);

  GraphNode createLabelRealizer(WriteContext context, TreeEntry label);

}
