package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Keeps an editor showing the values of its handler's items while other code changes them: a
 * change asks for an update, which runs (ActionRunner) once the event thread gets to it, so a run
 * of changes is shown once.
 */
class EditorView implements PropertyChangeListener {

    private final Node2 editor;
    private boolean pending;

    EditorView(Node2 editor, ParameterSet handler) {
        this.editor = editor;
        // Only items in the handler at construction are listened to.
        for (Iterator it = ParameterSet.getItems(handler).iterator(); it.hasNext();) {
            ((OptionItem) it.next()).addPropertyChangeListener(OptionItem.valueProperty, this);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // One update is queued at a time; further changes before it runs add none.
        if (!pending) {
            pending = true;
            SwingUtilities.invokeLater(new ActionRunner(this));
        }
    }

    void update() {
        // The flag is cleared before the reset, so changes fired during the reset queue another
        // update.
        pending = false;
        editor.resetFromItem();
    }
}
