/*
 * Refreshes the owning GraphController's view for graph event types 0, 1, 3, 5, 6, 7, 9, 10 and
 * 11, and ignores every other type.
 */
package app.graph.layout;

import app.treemap.GraphEvent;
import app.treemap.GraphListener;

class RefreshListener implements GraphListener {
   private final GraphController owner;

   RefreshListener(GraphController owner) {
      this.owner = owner;
   }

   public void onGraphEvent(GraphEvent evt) {
      switch(evt.getType()) {
      case 0:
      case 1:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 10:
      case 11:
         GraphController.refreshView(owner);
         break;
      default:
      }
   }
}
