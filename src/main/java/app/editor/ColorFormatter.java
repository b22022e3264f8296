package app.editor;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * Writes a colour as its #rrggbb code (the short form) or as its red, green and blue components,
 * and reads both forms back; empty text is no colour.
 */
final class ColorFormatter implements Converter {

    private final boolean shortLabel;

    ColorFormatter(boolean shortLabel) {
        this.shortLabel = shortLabel;
    }

    /**
     * Returns the colour's text, or "" when no text is to be shown or there is no colour.
     */
    static String format(Color color, boolean showLabel, boolean shortLabel) {
        // No label and no colour both give empty text, which parse reads back as no colour.
        if (!showLabel || color == null) {
            return "";
        }
        if (shortLabel) {
            return ConverterFactory.getInstance().format(color, Color.class);
        }
        return color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
    }

    /**
     * Returns the tool tip of a colour swatch: the messages' text COLOR_OPTION_ITEM.TOOLTIP with the
     * colour as the format writes it; messages without that text give the default one.
     */
    static String toolTipText(Object color, Resources messages, Converter format) {
        String pattern = messages.getString("COLOR_OPTION_ITEM.TOOLTIP");
        // A pattern equal to its own key is taken as missing text, so the default parameter set's
        // pattern is used.
        if ("COLOR_OPTION_ITEM.TOOLTIP".equals(pattern)) {
            pattern = ParameterSet.getDefault().getString("COLOR_OPTION_ITEM.TOOLTIP");
        }
        return MessageFormat.format(pattern, new Object[]{format.format(color, Color.class)});
    }

    public String format(Object value, Class type) {
        // The value must be a Color or null, or the cast throws. The label is always written here.
        return format((Color) value, true, shortLabel);
    }

    public Object parse(String text, Class type) {
        // Null and blank text both parse as no colour.
        String t = text == null ? "" : text.trim();
        if (t.length() == 0) {
            return null;
        }
        if (t.startsWith("#")) {
            return ConverterFactory.getInstance().parse(t, Color.class);
        }
        // Commas and spaces both separate, and empty tokens are skipped. So "255, 0, 0", "255 0 0"
        // and "255,,0,0" each give three parts.
        StringTokenizer parts = new StringTokenizer(t, ", ");
        if (parts.countTokens() != 3) {
            throw new IllegalArgumentException("not a colour: " + text);
        }
        // A non-number (NumberFormatException) or a component outside 0..255 makes this throw
        // IllegalArgumentException.
        return new Color(Integer.parseInt(parts.nextToken()), Integer.parseInt(parts.nextToken()),
                Integer.parseInt(parts.nextToken()));
    }
}
