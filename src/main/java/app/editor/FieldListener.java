package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listens to the text field of a slider editor: the typed number becomes the value on Enter and
 * when the field loses focus.
 */
class FieldListener extends ChangeHandlerBase implements FocusListener, KeyListener, MouseListener {

    private final NumberSliderEditor editor;

    FieldListener(NumberSliderEditor editor) {
        this.editor = editor;
    }

    private void commit() {
        // Nothing is committed while the handler is inactive.
        if (isActive()) {
            NumberBinding binding = NumberSliderEditor.getItemAdapter(editor);
            // FROM_TEXT moves the slider and sets the editor's value. The field keeps the text
            // that commitText wrote back.
            binding.setValue(binding.commitText(), NumberBinding.FROM_TEXT);
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // A temporary focus loss, such as to another window, keeps the edit open. Only a permanent
        // loss commits the typed number.
        if (!e.isTemporary()) {
            commit();
        }
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            commit();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
