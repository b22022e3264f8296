/*
 * Selects all text in the editor's text component when it gains focus, but skips this when a mouse
 * press came just before, and passes focus loss on to the editor.
 */
package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusSelectAllListener extends MouseAdapter implements FocusListener {
    
    private final ComponentEditorBase editor;
    private boolean pressed;
    
    public FocusSelectAllListener(ComponentEditorBase editor) {
        super();
        this.editor = editor;
        pressed = false;
    }
    
    public void focusGained(FocusEvent e) {
        if (!pressed)
            editor.textComponent.selectAll();
        // Clears the flag so the next focus gain is judged afresh.
        pressed = false;
    }
    
    public void focusLost(FocusEvent e) {
        ComponentEditorBase.onFocusLost(editor, e);
    }
    
    public void mousePressed(MouseEvent e) {
        pressed = true;
    }
    
}
