/*
 * Bridges Swing's CellEditorListener callbacks to static CellEditorController handlers, passing
 * the controller given at construction; the ChangeEvent itself is ignored.
 */
package app.editor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Forwards cell editor events to a <code>CellEditorController</code>.
 */
class CellEditorAdapter implements CellEditorListener{
    private final CellEditorController controller;

    CellEditorAdapter(CellEditorController controller) {
        this.controller = controller;
    }

    public void editingCanceled(ChangeEvent e) {
       CellEditorController.editingCanceled(controller);
    }

    public void editingStopped(ChangeEvent e) {
       CellEditorController.editingStopped(controller);
    }
}
