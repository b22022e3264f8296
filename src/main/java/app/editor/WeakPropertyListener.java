/*
 * Enables or disables an Editable according to a Condition tested on a node, and inverts the
 * result when negate is set. Both objects are held weakly, so listening does not keep them alive.
 * Once the item is collected, the next event removes this listener from its source's "value"
 * listeners. If only the node is gone, events are ignored.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

final class WeakPropertyListener implements PropertyChangeListener {
   private final WeakReference itemRef;
   private final WeakReference nodeRef;
   private final Condition condition;
   private final boolean negate;

   public WeakPropertyListener(Node2 node, Editable item, Condition condition, boolean negate) {
      this.nodeRef = new WeakReference(node);
      this.itemRef = new WeakReference(item);
      this.condition = condition;
      this.negate = negate;
   }

   public void propertyChange(PropertyChangeEvent pce) {
      Editable item = (Editable)this.itemRef.get();
      if(item == null) {
         Object source = pce.getSource();
         if(source instanceof PropertyChangeSource) {
            ((PropertyChangeSource)source).removePropertyChangeListener("value", this);
         }

         return;
      }

      Node2 node = (Node2)this.nodeRef.get();
      if(node != null) {
         this.apply(node, item);
      }

   }

   public void apply(Node2 node, Editable item) {
      boolean success = this.condition.test(node);
      // With negate set, a passing condition disables the item.
      item.setEnabled(this.negate?!success:success);
   }
}
