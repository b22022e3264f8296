/*
 * Action handler for a ColorButtonEditor's button. It opens a ColorChooser titled by
 * BoolUtil.titleFor and seeded with the editor's current color. A non-null choice goes to the
 * editor's setColor, where it can still be vetoed; a null choice changes nothing.
 */
package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorChoiceListener implements ActionListener {
    private final ColorItem item;
    private final Resources  gf;
    private final ColorButtonEditor editor;

    ColorChoiceListener(ColorButtonEditor editor, ColorItem item, Resources gf) {
        this.editor = editor;
        this.item = item;
        this.gf = gf;
    }

    public void actionPerformed(ActionEvent e) {
        String key = BoolUtil.titleFor(item, gf);
        Color color = ColorChooser.chooseColor(ColorButtonEditor.getButton(editor), key, ColorButtonEditor.getColor(editor), item);
        if (color != null) editor.setColor(color);
    }
}
