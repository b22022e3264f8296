/*
 * Undoes SelectionCollector for one graph by removing the SelectionHandler as a graph listener
 * and, on app.table graphs, as a selection listener. GraphSelectionModel.dispose runs it over
 * every graph.
 */
package app.graph.layout;

import app.table.SelectionListener;
import app.treemap.Graph2;

class SelectionApplier implements GraphVisitor {
   private final GraphSelectionModel selectionModel;

   SelectionApplier(GraphSelectionModel selectionModel) {
      this.selectionModel = selectionModel;
   }

   public void visit(Graph2 g) {
      g.removeGraphListener(GraphSelectionModel.getEventHandler(selectionModel));

      if(!(g instanceof app.table.Graph2))
         return;
      final app.table.Graph2 g2 = (app.table.Graph2) g;
      g2.removeSelectionListener((SelectionListener) GraphSelectionModel.getEventHandler(selectionModel));
   }
}
