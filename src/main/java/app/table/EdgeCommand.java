/*
 * Undoable record of one edge: undo removes the stored edge from the stored graph, and redo
 * reinserts that same edge object.
 */
package app.table;

import app.treemap.Graph2;
import app.treemap.TreeEntry;

class EdgeCommand extends EdgeIteratorBase {
   TreeEntry edge;
   Graph2 graph;

   EdgeCommand(Graph2 graph, TreeEntry edge) {
      this.edge = edge;
      this.graph = graph;
   }

   @Override
   public void undo() {
      this.graph.removeEdge(this.edge);
   }

   @Override
   public void redo() {
      this.graph.reInsertEdge(this.edge);
   }
}
