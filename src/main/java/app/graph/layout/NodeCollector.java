package app.graph.layout;

import app.treemap.GraphNode;
import java.util.Set;

/**
 * Node visitor that adds every visited node to the set given at construction, filling it in place.
 */
class NodeCollector implements NodeAction {
   /**
    * the set that collects the visited nodes
    */
   private final Set nodesToBeRemoved;

   private final GraphController controller;

   /**
    * Creates a new instance associated with an instance of {@link NodeSet}.
    * @param controller the owning controller
    * @param nodesToBeRemoved the target set for this collector
    */
   NodeCollector(GraphController controller, Set nodesToBeRemoved) {
      super();

      this.controller = controller;
      this.nodesToBeRemoved = nodesToBeRemoved;
   }

   /**
    * Adds the node to the target set.
    * @param object the node
    * @see app.graph.layout.NodeAction#visit(app.treemap.GraphNode)
    */
   public void visit(GraphNode object) {
      // Duplicates are handled by the NodeSet itself.
      nodesToBeRemoved.add(object);
   }
}
