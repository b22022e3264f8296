package app.editor;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * this class is used to detect Ctrl+Enter and forward it
 * to the owning editor.
 * 
 * @see ComponentEditorBase
 */
class CtrlEnterListener extends KeyAdapter {
    private final ComponentEditorBase owner;

    /**
     * Constructor, creates a new <code>CtrlEnterListener</code>.
     */
    CtrlEnterListener(ComponentEditorBase owner_) {
        this.owner = owner_;
    }

    public void keyPressed(KeyEvent e) {
        // The modifiers must equal CTRL_MASK exactly, so Enter with Ctrl plus any other modifier
        // does not commit.
        if (KeyEvent.VK_ENTER == e.getKeyCode() && InputEvent.CTRL_MASK == e.getModifiers()) {
            owner.commit();
        }
    }
}
