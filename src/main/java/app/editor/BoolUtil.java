package app.editor;

import app.graph.support.ConverterFactory;

import java.awt.Color;
import java.util.Arrays;

/**
 * Value helpers of the editors: comparing, boxing and reading values, and the resource keys and
 * titles of items.
 */
final class BoolUtil {

    private BoolUtil() {
    }

    /**
     * Tells whether two values differ; two arrays differ when their elements do.
     */
    static boolean differ(Object a, Object b) {
        if (a instanceof Object[] && b instanceof Object[]) {
            // Arrays.equals compares element by element with equals, so nested arrays count as
            // equal only when they are the same objects.
            return !Arrays.equals((Object[]) a, (Object[]) b);
        }
        // Two nulls do not differ. An array against a non-array falls through to equals.
        return a == null ? b != null : !a.equals(b);
    }

    static Boolean valueOf(boolean flag) {
        return flag ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Reads a Boolean, or a text such as "true"; anything else is false.
     */
    static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        // Trimmed and case-insensitive: " TRUE " reads as true, while "yes" reads as false.
        return value instanceof String && Boolean.valueOf(((String) value).trim()).booleanValue();
    }

    /**
     * Reads a Color, or a text such as "#ff0000"; anything else is null.
     */
    static Color toColor(Object value) {
        if (value instanceof String) {
            return (Color) ConverterFactory.getInstance().parse((String) value, Color.class);
        }
        return value instanceof Color ? (Color) value : null;
    }

    /**
     * Returns the resource key of an item: its label, after its context and a dot if it has one.
     */
    static String resourceKey(OptionItem item) {
        Object context = item.getProperty(OptionItem.contextKey);
        // An empty context counts as none. Context "grid" with label "size" gives "grid.size".
        if (context instanceof String && ((String) context).length() > 0) {
            return context + "." + item.getLabel();
        }
        return item.getLabel();
    }

    /**
     * Returns the title of an item: the text of its resource key, or its label when there are no
     * resources or they hold no text for the key.
     */
    static String titleFor(OptionItem item, Resources resources) {
        String key = resourceKey(item);
        // Without resources the title is the key itself, which then falls back to the label.
        String title = resources != null ? resources.getString(key) : key;
        // Resources answer a missing key with the key, so a text that equals its key also yields
        // the label.
        return key.equals(title) ? item.getLabel() : title;
    }
}
