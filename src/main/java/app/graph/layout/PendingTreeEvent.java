package app.graph.layout;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event held back during a batch of changes: kind 0 removed, 1 inserted, 2 changed.
 */
final class PendingTreeEvent {
   final TreeModelEvent event;
   private final byte kind;

   PendingTreeEvent(TreeModelEvent event, byte kind) {
      this.event = event;
      this.kind = kind;
   }

   void fire(List listeners) {
      // Works on a copy, so listeners that add or remove listeners while handling the event do not
      // disturb the loop.
      TreeModelListener[] all = (TreeModelListener[]) listeners.toArray(new TreeModelListener[listeners.size()]);
      for (int i = 0; i < all.length; i++) {
         if (kind == 0) {
            all[i].treeNodesRemoved(event);
         } else if (kind == 1) {
            all[i].treeNodesInserted(event);
         } else {
            all[i].treeNodesChanged(event);
         }
      }
   }
}
