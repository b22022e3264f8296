/*
 * A Swing action labelled Redo that starts disabled. When performed, it redoes on its holder and
 * then fires the holder's change notice.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction {
   private final ElementModelHolder owner;

   RedoAction(ElementModelHolder owner) {
      super("Redo");

      this.owner = owner;

      setEnabled(false);
   }

   public void actionPerformed(ActionEvent e) {
      owner.redo();

      // The notice is fired after redo, so listeners see the redone state.
      ElementModelHolder.fireChanged(owner);
   }

   private static final long KEY = ConstantTable2.merge(4892201171385220194L, -1475672787055482614L, null).advance(127189252087770L);
}
