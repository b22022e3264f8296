/*
 * Swing button that paints a color swatch through a ColorIcon and labels itself with text from
 * ColorFormatter. It keeps swatch and text in step when the color changes and reports each change
 * as a "color" property event.
 */
package app.editor;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button that shows a color as its icon and the formatted color value as text.
 */
class ColorButton extends JButton {
    private final ColorIcon icon;
    private final boolean useShortLabel;
    private final boolean showLabel;

    ColorButton(Color color) {
        this(color, true, true);
    }

    /**
     * The two label flags are fixed here and reused by every setColor call to format the text.
     */
    ColorButton(Color color, boolean showLabel, boolean useShortLabel) {
        this.showLabel = showLabel;
        icon = new ColorIcon(color);
        this.useShortLabel = useShortLabel;
        setIcon(icon);
        setText(ColorFormatter.format(color, showLabel, useShortLabel));
        // Widens the minimum size to at least 40 pixels while keeping the look-and-feel's minimum
        // height.
        setMinimumSize(new Dimension(Math.max(getMinimumSize().width, 40), getMinimumSize().height));
    }

    public Color getColor() {
        return icon.getColor();
    }

    public void setColor(Color newColor) {
        Color oldColor = icon.getColor();
        icon.setColor(newColor);
        setIcon(icon);
        setText(ColorFormatter.format(newColor, showLabel, useShortLabel));
        // Component.firePropertyChange only delivers the event when old and new colors differ.
        firePropertyChange("color", oldColor, newColor);
        this.repaint();
    }
}
