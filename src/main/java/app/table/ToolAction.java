/*
 * A named Swing action that calls its factory's perform with code 2 and the view that the factory
 * resolves from the event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction extends AbstractAction {
   private final ActionFactory owner;

   ToolAction(ActionFactory owner, String name) {
      super(name);

      this.owner = owner;
   }

   public void actionPerformed(ActionEvent e) {
      owner.perform((byte) 2, owner.viewFor(e));
   }
}
