package app.editor;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The colours, fonts and icons of the editors, read from the look and feel's defaults.
 */
final class UIColors {

    private UIColors() {
    }

    /**
     * Returns null when the look and feel has no colour for the key.
     */
    static Color getColor(String key) {
        return UIManager.getColor(key);
    }

    static Color getColor(String key, Color fallback) {
        Color color = UIManager.getColor(key);
        return color != null ? color : fallback;
    }

    /**
     * The background that marks an undefined value.
     */
    static Color getUndefinedBackground() {
        // This comes from OptionItem, not from the look and feel.
        return OptionItem.defaultBackground;
    }

    static Color getCellBackground() {
        return getColor("Table.background", Color.white);
    }

    static Color getIconColor() {
        return getColor("Label.foreground", Color.black);
    }

    static float getFontSize(String key) {
        Font font = UIManager.getFont(key);
        // Falls back to 12 when the look and feel has no font for the key.
        return font != null ? font.getSize2D() : 12f;
    }

    static Icon getExpandIcon() {
        // A new icon on each call, while the collapse icon is one shared instance.
        return new CrosshairIcon();
    }

    static Icon getCollapseIcon() {
        return MinusBoxIcon.INSTANCE;
    }

    /**
     * Sets the component's font to the named font in the style and size of the base font; a value
     * that is not a name gives the base font.
     */
    static void updateFont(JTextComponent component, Object name, Font base) {
        // base must not be null; its style and size are kept, and a fractional size drops to whole
        // points.
        component.setFont(name instanceof String ? new Font((String) name, base.getStyle(), base.getSize()) : base);
    }
}
