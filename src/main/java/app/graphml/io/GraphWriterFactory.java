package app.graphml.io;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;
import graphml.io.write.EmptyListener;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteEvent;
import graphml.io.write.x;

/**
 * Marks the nodes that the element mapper writes with a nested graph: a folder of the hierarchy as
 * folder, any other as group, for the reader to make them again.
 */
class GraphWriterFactory extends EmptyListener {
  GraphWriterFactory(GraphmlSerializerSetup setup) {
  }

  public void notifyNodeStart(WriteEvent event) {
    WriteContext context = event.getContext();
    x mapper = (x) context.lookup(x.class);
    Object element = context.getElement();
    // Without a mapper nothing is marked; plain nodes get no attribute.
    if (mapper != null && element instanceof GraphNode && !mapper.isSupported(context, (GraphNode) element)) {
      GraphController models = GraphController.of(((GraphNode) element).getGraph());
      // A node whose graph has no controller is marked as group.
      boolean folder = models != null && models.hasSubgraph((GraphNode) element);
      // Written right after the node's start tag, while attributes may still be added to it.
      context.getWriter().writeAttribute("yfiles.foldertype", folder ? "folder" : "group");
    }
  }
}
