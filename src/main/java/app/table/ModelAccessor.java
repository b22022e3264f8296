package app.table;

import app.treemap.Graph2;
import app.treemap.GraphNode;

/**
 * Implements a graph accessor that delegates to a model node and simply <i>maps</i>
 * the node to the desired graph.  If the node does not exist on that graph, then
 * the value of this accessor is null.
 */
class ModelAccessor extends GraphAccessor {
   private final GraphNode       model;
   private final GraphEditor x;

   /**
    * Creates a model accessor.
    *
    * @param x    The editor to translate the node on.
    * @param node The model node being delegated to.
    */
   ModelAccessor(GraphEditor x, GraphNode node) {
      super(x);

      this.x     = x;
      this.model = node;
   }

   /**
    * Evaluates the accessor on the specified graph.
    *
    * @param graph The source graph.
    */
   Object evaluate(Graph2 graph) {
      // The node is always mapped from the main graph of the editor, whatever graph is passed. A
      // missing mapping is returned as null.
      return GraphEditor.mapNode(x, GraphEditor.mainGraph(x), model, graph);
   }
}
