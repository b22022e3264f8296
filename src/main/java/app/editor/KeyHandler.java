package app.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Makes the text of a text editor its value when Enter is pressed.
 */
class KeyHandler extends KeyAdapter {

    private final ComponentEditorBase editor;

    KeyHandler(ComponentEditorBase editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        // Only a plain Enter commits. With Shift, Ctrl or Alt held, this handler does nothing.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiers() == 0) {
            editor.commitText();
        }
    }
}
