package app.editor;

import java.awt.Color;

/**
 * Option item holding a Color. Its properties choose what the colour popup offers (no colour, the
 * palette, the recent colours, more colours through the chooser), how the colour is written, and
 * whether the editor takes typed text.
 */
public class ColorItem extends ObjectItem {

    public static final String ALLOW_TEXT_INPUT_KEY = "ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT";
    public static final String USE_ICON_AS_TRIGGER_KEY = "ColorOptionItem.ATTRIBUTE_USE_ICON_AS_TRIGGER";
    public static final String NO_COLOR_KEY = "ColorOptionItem.showNoColor";
    public static final String PALETTE_KEY = "ColorOptionItem.showPalette";
    public static final String RECENT_COLORS_KEY = "ColorOptionItem.showRecentColors";
    public static final String MORE_COLORS_KEY = "ColorOptionItem.showMoreColors";
    /** Boolean.FALSE shows the colour without its text. */
    public static final String SHOW_LABEL_KEY = "ColorOptionItem.showLabel";
    /** Boolean.FALSE writes the colour's components instead of its #rrggbb code. */
    public static final String SHORT_LABEL_KEY = "ColorOptionItem.shortLabel";
    public static final String SWATCH_WIDTH_KEY = "ColorOptionItem.swatchWidth";
    public static final String SWATCH_HEIGHT_KEY = "ColorOptionItem.swatchHeight";

    /**
     * The popup shows the palette, the recent colours and the chooser entry, but no entry for
     * "no colour".
     */
    public ColorItem(String name, Color value) {
        super(name, value);
        // Text is parsed and written as a Color.
        setClassType(Color.class);
        // The popup getters treat only Boolean.TRUE as shown, so these are set explicitly.
        setProperty(NO_COLOR_KEY, Boolean.FALSE);
        setProperty(PALETTE_KEY, Boolean.TRUE);
        setProperty(RECENT_COLORS_KEY, Boolean.TRUE);
        setProperty(MORE_COLORS_KEY, Boolean.TRUE);
    }

    public String typeName() {
        return "Color";
    }

    public boolean isNoColorEntryShown() {
        // An absent or non-Boolean property hides the entry.
        return Boolean.TRUE.equals(getProperty(NO_COLOR_KEY));
    }

    public boolean isPaletteShown() {
        return Boolean.TRUE.equals(getProperty(PALETTE_KEY));
    }

    public boolean isRecentColorsShown() {
        return Boolean.TRUE.equals(getProperty(RECENT_COLORS_KEY));
    }

    public boolean isMoreColorsEntryShown() {
        return Boolean.TRUE.equals(getProperty(MORE_COLORS_KEY));
    }

    static boolean showLabel(OptionItem item) {
        // Only Boolean.FALSE turns the label off; an absent property shows it. The popup getters
        // work the other way round.
        return !Boolean.FALSE.equals(item.getProperty(SHOW_LABEL_KEY));
    }

    static boolean useShortLabel(OptionItem item) {
        return !Boolean.FALSE.equals(item.getProperty(SHORT_LABEL_KEY));
    }

    static int getSwatchWidth(OptionItem item) {
        Object w = item.getProperty(SWATCH_WIDTH_KEY);
        // Swatch sizes default to 12 when the property is not a Number. Fractions are cut, so 12.9
        // gives 12.
        return w instanceof Number ? ((Number) w).intValue() : 12;
    }

    static int getSwatchHeight(OptionItem item) {
        Object h = item.getProperty(SWATCH_HEIGHT_KEY);
        return h instanceof Number ? ((Number) h).intValue() : 12;
    }
}
