/*
 * Ties a Swing tree selection model to the selection state of a graph and all of its nested
 * graphs. On construction a visitor walks every graph, attaches the SelectionHandler as a graph
 * and selection listener, and collects the nodes that are already selected. Those nodes are
 * replayed to the handler between block open and close events. A TreeSelectionTracker is attached
 * last. dispose removes the tracker and walks the graphs again to remove the handler.
 */
package app.graph.layout;

import app.table.SelectionEvent;
import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphEvent;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class GraphSelectionModel extends DefaultTreeSelectionModel {
   GraphController graph;
   /**
    * Other classes read this through isSuppressed; this class only stores it.
    */
   private boolean suppressEvents;
   private SelectionHandler eventHandler;
   private TreeSelectionTracker selectionListener;

   public boolean getSuppressEvents() {
      return suppressEvents;
   }

   public void setSuppressEvents(boolean b) {
      this.suppressEvents = b;
   }

   public GraphSelectionModel(GraphController graph) {
      this.graph = graph;
      ArrayList selection = new ArrayList();
      eventHandler = new SelectionHandler(this);

      // depth first traversal of graphs of current sub-tree
      walk(graph.getGraph(), graph, new SelectionCollector(this, selection) );

      // The replay is wrapped in events 12 and 13 so the handler sees the whole initial selection
      // as one block, and nothing is sent when no node is selected.
      if(!selection.isEmpty()) {
         Graph2 g2 = graph.getGraph();
         eventHandler.onGraphEvent(
            new GraphEvent(g2, (byte) 12, null));
         for(Iterator i = selection.iterator(); i.hasNext(); ) {
            GraphNode n = (GraphNode) i.next();
            // simulate the Graph2D centric event
            eventHandler.onGraph2DSelectionEvent(
               new SelectionEvent((app.table.Graph2) n.getGraph(), n));
         }
         eventHandler.onGraphEvent(
            new GraphEvent(g2, (byte) 13, null));
      }

      // The tree listener is added only after the replay, so it does not receive the changes made
      // during it.
      selectionListener = new TreeSelectionTracker(this);
      addTreeSelectionListener(selectionListener);

   }

   public void dispose() {
      removeTreeSelectionListener(selectionListener);
      selectionListener = null;
      // This walk must run before eventHandler is nulled, because SelectionApplier reads the
      // handler through getEventHandler.
      walk(graph.getGraph(), graph, new SelectionApplier(this));
      eventHandler = null;
      graph = null;
   }

   /**
    * Post-order walk: nested graphs are visited before the graph that holds them, so the top graph
    * is visited last.
    */
   private static void walk(Graph2 g, GraphController gc, GraphVisitor visitor) {
      for(Cursor2 c = g.nodes(); c.hasNode(); c.advance()) {
         GraphNode n = c.getOwner();
         if(gc.hasSubgraph(n))
            walk(gc.subgraphOf(n), gc, visitor);
      }
      visitor.visit(g);
   }

   /** Removes every path that passes through a node no longer belonging to a graph. */
   void pruneSelection(Collection selection) {
      for(Iterator i = selection.iterator(); i.hasNext(); ) {
         TreePath path = (TreePath) i.next();
         // Each path is checked from its last component up to the root, and the first node with no
         // graph drops the whole path; the collection's iterator must support remove.
         while(path != null) {
            Object item = path.getLastPathComponent();
            if (item instanceof GraphNode && ((GraphNode)item).getGraph() == null) {
               i.remove();
               break;
            }
            path = path.getParentPath();
         }
      }
   }

   static SelectionHandler getEventHandler(GraphSelectionModel model) {
      return model.eventHandler;
   }

   static boolean isSuppressed(GraphSelectionModel model) {
      return model.suppressEvents;
   }
}
