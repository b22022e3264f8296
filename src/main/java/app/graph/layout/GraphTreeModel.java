/*
 * Turns GraphChangeEvents into Swing TreeModelEvents for the listeners kept in TreeData. Each
 * event type becomes inserted, removed or changed notices, built from a path computed by
 * data.helper and an index taken from TreeData. Between block events 10 and 11 the notices are
 * queued instead of sent. Closing the outermost block either replays them or, when more than one
 * is queued, sends a single structure change. data.refresh runs after each immediate insert and
 * after every flush.
 */
package app.graph.layout;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class GraphTreeModel implements ChangeListener2 {
   private final TreeData data;
   /** Tree events held back while a batch of changes is open. */
   private List pendingEvents;
   /**
    * Nesting depth of open blocks; notices are sent at once only while it is zero.
    */
   private int batch;

   GraphTreeModel(TreeData data) {
      this.data = data;
      pendingEvents = new ArrayList();
   }

   public void handleEvent(GraphChangeEvent evt) {
      switch(evt.getType()) {
      case 0: {
         GraphNode n = (GraphNode) evt.getValue();
         Object[] path = data.helper.pathTo((Object) n);
         int newIndex = TreeData.indexOf(data, n);
         TreeModelEvent nodeEvt = new TreeModelEvent(
            this, path, new int[] { newIndex }, new Object[] { n });
         if(batch == 0) {
            fireNodesInserted(nodeEvt);
            data.refresh();
         } else {
            pendingEvents.add( new PendingTreeEvent(nodeEvt, (byte) 1) );
         }
         break;
      }
      case 1: {
         GraphNode node = (GraphNode) evt.getValue();
         Object[] path = data.helper.pathTo((Object) node);
         // The node's index before removal. For example, removing the node at 2 among five
         // siblings moves the siblings at 3 and 4 to 2 and 3.
         int oldIndex = TreeData.newIndex(data, node);
         // The siblings after the node move up by one, as the tree shows them after the removal.
         List siblings = data.children(path[path.length - 1]);
         for(int i = 0; i < siblings.size(); i++) {
            GraphNode sibling = (GraphNode) siblings.get(i);
            int index = TreeData.newIndex(data, sibling);
            if(index > oldIndex) {
               data.indexMap.put(sibling, Integer.valueOf(index - 1));
            }
         }
         // The node's own entry is dropped only after its index has been read.
         data.indexMap.remove(node);
         TreeModelEvent nodeEvt = new TreeModelEvent(
            this, path, new int[] { oldIndex }, new Object[] { node });
         if(batch == 0) {
            fireNodesRemoved(nodeEvt);
         } else {
            pendingEvents.add( new PendingTreeEvent(nodeEvt, (byte) 0) );
         }
         break;
      }
      // Type 4 is ignored while the model is inactive; while it is active it is handled exactly as
      // type 2.
      case 4:
         if(!TreeData.isActive(data)) return;
         // fall through
      case 2: {
         GraphNode node = (GraphNode) evt.getValue();
         Object[] path = data.helper.pathTo((Object) node);
         int[] newIndex = new int[1];
         Object[] nodes = new Object[1];

         // An inactive model reports a plain change; otherwise the node is
         // removed and inserted again at its current position.
         if(!TreeData.isActive(data)) {
            newIndex[0] = TreeData.oldIndex(data, node);
            nodes[0] = node;
            TreeModelEvent nodeEvt = new TreeModelEvent(
               this, path, newIndex, nodes );
            if(batch == 0) {
               fireNodesChanged(nodeEvt);
            } else {
               pendingEvents.add( new PendingTreeEvent(nodeEvt, (byte) 2));
            }
            return;
         }
         // prepareChange runs before the index for the removal notice is read, and indexOf
         // afterwards gives the node's new position for the insert notice.
         data.prepareChange(node);

         newIndex[0] = TreeData.newIndex(data, node);
         nodes[0] = node;
         TreeModelEvent nodeEvt = new TreeModelEvent(
            this, path, newIndex, nodes);
         if(batch == 0) {
            fireNodesRemoved(nodeEvt);
         } else {
            pendingEvents.add(new PendingTreeEvent(nodeEvt, (byte) 0));
         }
         // Separate arrays keep the removal and insert notices from sharing index data.
         newIndex = new int[1];
         nodes = new Object[1];
         newIndex[0] = TreeData.indexOf(data, node);
         nodes[0] = node;
         nodeEvt = new TreeModelEvent(
            this, path, newIndex, nodes);
         if(batch == 0) {
            fireNodesInserted(nodeEvt);
            data.refresh();
         } else {
            pendingEvents.add(new PendingTreeEvent(nodeEvt, (byte) 1));
         }
         break;
      }
      case 3:
      // Every moved node is first removed under the parent given by the event, then each is
      // inserted under the path of the first node in the map.
      case 8: {
         KeyMap nodes = (KeyMap) evt.getValue();

         Object[] path = data.helper.pathTo(evt.getParent(), true);
         int[] newIndex;
         Object[] objects;
         for(Cursor2 c = nodes.nodes(); c.hasNode(); c.advance()) {
            GraphNode node = c.getOwner();
            data.prepareChange(node);
            newIndex = new int[] { TreeData.newIndex(data, node) };
            objects = new Object[] { node };

            TreeModelEvent nodeEvt = new TreeModelEvent(
               this, path, newIndex, objects);
            if(batch == 0) {
               fireNodesRemoved(nodeEvt);
            } else {
               pendingEvents.add( new PendingTreeEvent(nodeEvt, (byte) 0));
            }
         }

         path = data.helper.pathTo((Object) nodes.first());
         for(Cursor2 c = nodes.nodes(); c.hasNode(); c.advance()) {
            GraphNode node = c.getOwner();
            newIndex = new int[] { TreeData.indexOf(data, node) };
            objects = new Object[] { node };

            TreeModelEvent nodeEvt = new TreeModelEvent( this, path, newIndex,
               objects );
            if(batch == 0) {
               fireNodesInserted(nodeEvt);
               data.refresh();
            } else {
               pendingEvents.add(new PendingTreeEvent(nodeEvt, (byte) 1));
            }
            // A node that carries a nested graph also gets insert notices for everything inside
            // it.
            if(data.helper.hasSubgraph(node)) {
               fireChildrenInserted(node);
            }
         }
         break;
      }
      case 10:
         batch++;
         break;
      case 11: {
         // Only the outermost close flushes. For example, events 10, 10, 11 leave batch at 1 and
         // return, and the next 11 flushes.
         batch--;
         if(batch != 0) {
            return;
         }

         if(pendingEvents.size() > 1) {
            // More than 500 queued notices collapse into one structure change at the root.
            if(pendingEvents.size() > 500) {
               Object[] objects = new Object[1];
               objects[0] = data.getRoot();
               fireStructureChanged(new TreeModelEvent(this, objects));
            } else {
               // The graphs of the queued paths' last nodes are merged with commonAncestor, so
               // notices under graphs A and B yield one structure change at commonAncestor(A, B).
               // A path that ends in something other than a node falls back to the top graph.
               Graph2 shortestCommonAncestor = null;
               for(int i = 0, n = pendingEvents.size(); i < n; i++) {
                  PendingTreeEvent event = (PendingTreeEvent) pendingEvents.get(i);
                  Object last = event.event.getTreePath().getLastPathComponent();
                  if(last instanceof GraphNode) {
                     Graph2 g = ((GraphNode)last).getGraph();
                     if(shortestCommonAncestor == null) {
                        shortestCommonAncestor = g;
                     }
                     else if(g != null) {
                        shortestCommonAncestor = data.helper.commonAncestor(shortestCommonAncestor, g);
                     }
                  } else {
                     shortestCommonAncestor = data.helper.getGraph();
                     break;
                  }
               }
               if(shortestCommonAncestor != null) {
                  Object[] objects = data.helper.pathTo( (Object) shortestCommonAncestor );
                  TreePath path = new TreePath(objects);
                  fireStructureChanged( new TreeModelEvent(this, path) );
               } else {
                  // With no graph found, the structure change is sent for the root.
                  Object[] objects = new Object[1];
                  objects[0] = data.getRoot();
                  fireStructureChanged( new TreeModelEvent(this, objects) );
               }
            }
         } else {
            // With zero or one queued notice, the queued notices are replayed as they are.
            for(int i = 0, n = pendingEvents.size(); i < n; i++) {
               PendingTreeEvent event = (PendingTreeEvent) pendingEvents.get(i);
               event.fire(data.listeners);
            }
         }

         // The queue is emptied and TreeData refreshed whichever way the block was flushed.
         pendingEvents.clear();
         data.refresh();
         return;
      }

      }
   }

   /** recursively fires nodesInserted() events where necessary */
   private void fireChildrenInserted(GraphNode n) {
      // Goes depth-first through the nested graph, sending each child's notice before those of its
      // own children, and takes the indexes from TreeData.oldIndex.
      Graph2 g = data.helper.subgraphOf(n);
      Object[] path = data.helper.pathTo((Object) g);
      int[] newIndex = new int[1];
      Object[] nodes = new Object[1];
      for(Cursor2 c = g.nodes(); c.hasNode(); c.advance()) {
         GraphNode n2 = c.getOwner();
         newIndex[0] = TreeData.oldIndex(data, n2);
         nodes[0] = n2;
         TreeModelEvent nodeEvt = new TreeModelEvent( this, path, newIndex,
            nodes);
         if(batch == 0) {
            fireNodesInserted(nodeEvt);
         } else {
            pendingEvents.add(new PendingTreeEvent(nodeEvt, (byte) 1));
         }
         if(data.helper.hasSubgraph(n2))
            fireChildrenInserted(n2);
      }
   }

   private void fireNodesInserted(TreeModelEvent evt) {
      if(data.listeners == null ||
         data.listeners.isEmpty())
      {
         return;
      }

      // Listeners are copied into an array first, so a listener added or removed during dispatch
      // does not change this loop; the other fire methods follow the same pattern.
      Object[] listeners = new TreeModelListener[data.listeners.size()];
      data.listeners.toArray(listeners);

      for(int i = 0; i < listeners.length; i++) {
         ((TreeModelListener)listeners[i]).treeNodesInserted(evt);
      }
   }

   private void fireNodesChanged(TreeModelEvent evt) {
      if(data.listeners == null ||
         data.listeners.isEmpty())
      {
         return;
      }

      Object[] listeners = new TreeModelListener[data.listeners.size()];
      data.listeners.toArray(listeners);

      for(int i = 0; i < listeners.length; i++) {
         ((TreeModelListener)listeners[i]).treeNodesChanged(evt);
      }
   }

   private void fireStructureChanged(TreeModelEvent evt) {
      if(data.listeners == null ||
         data.listeners.isEmpty())
      {
         return;
      }

      Object[] listeners = new TreeModelListener[data.listeners.size()];
      data.listeners.toArray(listeners);

      for(int i = 0; i < listeners.length; i++) {
         ((TreeModelListener)listeners[i]).treeStructureChanged(evt);
      }
   }

   private void fireNodesRemoved(TreeModelEvent evt) {
      if(data.listeners == null ||
         data.listeners.isEmpty())
      {
         return;
      }

      Object[] listeners = new TreeModelListener[data.listeners.size()];
      data.listeners.toArray(listeners);

      for(int i = 0; i < listeners.length; i++) {
         ((TreeModelListener)listeners[i]).treeNodesRemoved(evt);
      }
   }


}
