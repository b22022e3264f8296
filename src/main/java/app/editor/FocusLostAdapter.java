/*
 * Focus listener that forwards only focus-lost events, together with its editor, to the static
 * ComponentEditorBase.onFocusLost.
 */
package app.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostAdapter extends FocusAdapter {
    private final ComponentEditorBase editor;

    FocusLostAdapter(ComponentEditorBase editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent e) {
        ComponentEditorBase.onFocusLost(editor, e);
    }
}
