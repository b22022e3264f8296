/*
 * Panel pairing a text field with a trailing button whose size follows the field's height, and
 * which passes focus, key events and selection callbacks on to the text field.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

class TextFieldWithButton extends JPanel implements PopupCallback {
    private final JTextField txtField = ResourceKeys.createTextField();
    private final AbstractButton button;
    TextFieldWithButton() {
        super(new BorderLayout());
        this.add(txtField, "Center");
        button = ResourceKeys.createButton(txtField.getPreferredSize().height);
        // An unfocusable button does not take focus when clicked, so the keyboard stays with the
        // field.
        button.setFocusable(false);
        this.add(button, BorderLayout.EAST);
        this.setOpaque(false);
    }

    public JTextField getTextField() { return txtField; }
    public AbstractButton getButton() { return button; }

    public void removeNotify() {
        // When focus lies inside the panel it is moved to the parent first, and the button is
        // briefly unfocusable so it cannot take focus while the panel is removed.
        if (button.hasFocus() || txtField.hasFocus() || hasFocus()) { 
            getParent().requestFocusInWindow();
        }
        button.setFocusable(false);
        super.removeNotify();
        button.setFocusable(true);
    }

    protected boolean processKeyBinding(
            KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
       // Key events from any source other than the field or button are copied with the text field
       // as source and redispatched to it; returning true marks them handled.
       if (e.getSource() != txtField && e.getSource() != button) {
           KeyEvent nu = new KeyEvent(txtField,
                   e.getID(), 
                   e.getWhen(), 
                   e.getModifiers(), 
                   e.getKeyCode(), 
                   e.getKeyChar(), 
                   e.getKeyLocation());
           KeyboardFocusManager
           .getCurrentKeyboardFocusManager()
           .redispatchEvent(txtField, nu);
           return true;
       }
       else return super.processKeyBinding(ks, e, condition, pressed);
    }
    public void requestFocus() {
        txtField.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return txtField.requestFocusInWindow();
    }
    public void onChange(int startIndex, int endIndex) {
        txtField.select(startIndex, endIndex);
    }
    public void onReset() {
        txtField.selectAll();
    }
}
