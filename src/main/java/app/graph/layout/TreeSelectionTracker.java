package app.graph.layout;

import app.table.Graph2;
import app.treemap.GraphNode;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Carries the tree selection into the graphs: a node whose tree path is selected or deselected is
 * selected or deselected in its graph.
 */
class TreeSelectionTracker implements TreeSelectionListener {
   private final GraphSelectionModel model;

   TreeSelectionTracker(GraphSelectionModel model) {
      this.model = model;
   }

   public void valueChanged(TreeSelectionEvent event) {
      // While suppression is on, a selection change is already being carried between tree and
      // graph, so answering this one too would carry it back again.
      if (GraphSelectionModel.isSuppressed(model)) {
         return;
      }
      // Suppression stays on while nodes are set, so selection changes raised here are not carried
      // back; the finally turns it off even if a setter throws.
      model.setSuppressEvents(true);
      try {
         TreePath[] paths = event.getPaths();
         for (int i = 0; i < paths.length; i++) {
            Object item = paths[i].getLastPathComponent();
            // The event lists added and removed paths alike, and isAddedPath tells which; only
            // nodes of a Graph2 take a selection, and other components are skipped.
            if (item instanceof GraphNode && ((GraphNode) item).getGraph() instanceof Graph2) {
               GraphNode node = (GraphNode) item;
               ((Graph2) node.getGraph()).setNodeSelected(node, event.isAddedPath(i));
            }
         }
      } finally {
         model.setSuppressEvents(false);
      }
   }
}
