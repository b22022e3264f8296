/*
 * Attaches the model's SelectionHandler to each visited graph as a graph listener and, for
 * app.table graphs, as a selection listener. It then appends that graph's selected nodes to the
 * shared list. Because walk visits nested graphs first, their nodes come before the nodes of the
 * enclosing graph.
 */
package app.graph.layout;

import app.table.SelectionListener;
import app.treemap.Cursor2;
import app.treemap.Graph2;

import java.util.ArrayList;

class SelectionCollector implements GraphVisitor {
   private final ArrayList selected;
   private final GraphSelectionModel selectionModel;

   SelectionCollector(GraphSelectionModel selectionModel, ArrayList selected) {
      this.selectionModel = selectionModel;
      this.selected = selected;
   }

   public void visit(Graph2 g) {
      g.addGraphListener(GraphSelectionModel.getEventHandler(selectionModel));
      if(g instanceof app.table.Graph2) {
         app.table.Graph2 g2 = (app.table.Graph2) g;
         g2.addSelectionListener((SelectionListener) GraphSelectionModel.getEventHandler(selectionModel));
         for(Cursor2 c = g2.nodes(); c.hasNode(); c.advance())
            if(g2.isNodeSelected(c.getOwner()))
               selected.add(c.getOwner());
      }

   }
}
