package app.editor;

import java.awt.Color;

/**
 * The colours of a property sheet; a colour left null is taken from the look and feel.
 */
public class StyleSet {
    /**
     * Colours of the info area, normal and selected.
     */
    public Color infoBackground;
    public Color infoForeground;
    public Color infoSelectionBackground;
    public Color infoSelectionForeground;
    /**
     * Colours of the table rows, normal and selected.
     */
    public Color tableBackground;
    public Color tableForeground;
    public Color tableSelectionBackground;
    public Color tableSelectionForeground;
    public Color gridColor;
    public Color viewportBackground;
}
