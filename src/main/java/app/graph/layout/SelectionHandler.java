package app.graph.layout;

import app.table.SelectionEvent;
import app.table.SelectionListener;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.TreePath;

/**
 * Carries the node selection of the graphs into the tree selection: a node selected in its graph
 * gets its tree path selected, and paths through removed nodes are dropped. Within a batch of
 * graph changes (events 12 and 13) the nodes are collected and carried over at its end.
 */
class SelectionHandler implements GraphListener, SelectionListener {
   private final GraphSelectionModel model;
   private final Set changed = new LinkedHashSet();
   private int batch;

   SelectionHandler(GraphSelectionModel model) {
      this.model = model;
   }

   public void onGraphEvent(GraphEvent evt) {
      switch(evt.getType()) {
      case 3: {
         // No selection may come back as null. The list is copied because pruneSelection may
         // shrink it.
         List paths = new ArrayList(Arrays.asList(model.getSelectionPaths() == null
            ? new TreePath[0] : model.getSelectionPaths()));
         int count = paths.size();
         model.pruneSelection(paths);
         // Writes back only when paths were dropped. The earlier suppress setting is restored
         // rather than reset, so an enclosing suppression survives.
         if (paths.size() != count) {
            boolean suppressed = model.getSuppressEvents();
            model.setSuppressEvents(true);
            model.setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
            model.setSuppressEvents(suppressed);
         }
         return;
      }
      case 12:
         batch++;
         return;
      case 13:
         // An end without a start is ignored. Only the outermost end flushes, so nested batches
         // carry over once.
         if (batch > 0 && --batch == 0) {
            flush();
         }
         return;
      default:
      }
   }

   public void onGraph2DSelectionEvent(SelectionEvent event) {
      if (!event.isNodeEvent() || GraphSelectionModel.isSuppressed(model)) {
         return;
      }
      // The set keeps each node once, in order of first change. Its selected state is read only at
      // flush.
      changed.add(event.getElement());
      if (batch == 0) {
         flush();
      }
   }

   private void flush() {
      model.setSuppressEvents(true);
      try {
         for (Iterator it = changed.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            // Skips nodes removed from their graph since the change.
            if (node.getGraph() == null) {
               continue;
            }
            TreePath path = new TreePath(model.graph.pathTo(node, true));
            if (((app.table.Graph2) node.getGraph()).isNodeSelected(node)) {
               model.addSelectionPath(path);
            } else {
               model.removeSelectionPath(path);
            }
         }
      } finally {
         changed.clear();
         model.setSuppressEvents(false);
      }
   }
}
