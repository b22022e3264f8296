/*
 * Turns an action event into the editor's left-alignment setting: the command
 * "JTextFieldColorEditor.leftAlignedPopup" sets it true, and any other command, including null,
 * sets it false.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LeftAlignListener implements ActionListener {
    private final PopupEditorBase editor;

    LeftAlignListener(PopupEditorBase editor) {
        this.editor = editor;
    }
    public void actionPerformed(ActionEvent evt) {
        boolean value = "JTextFieldColorEditor.leftAlignedPopup".equals(evt.getActionCommand());

        editor.setLeftAligned(value);
    }
}
