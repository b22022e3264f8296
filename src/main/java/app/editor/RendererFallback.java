package app.editor;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the values of an enum item by their texts: the text of the key
 * "[context.]label.VALUE.value", or the value itself where there is none.
 */
final class RendererFallback extends MappedCellRenderer {

    RendererFallback(EditorProperty property, Resources messages) {
        super(labels(property, messages));
    }

    private static Map labels(EditorProperty property, Resources messages) {
        Map labels = new HashMap();
        Object[] values = property.getValues();
        // Without messages or values the map stays empty, and every value is shown as itself.
        if (messages != null && values != null) {
            String prefix = BoolUtil.resourceKey(property) + ".VALUE.";
            for (int i = 0; i < values.length; i++) {
                // Null values are skipped; they would only look up a key ending in ".VALUE.null".
                if (values[i] != null) {
                    String key = prefix + values[i];
                    String text = messages.getString(key);
                    // getString returns the key itself when there is no text, so equality means no
                    // label, and the value is left out.
                    if (!key.equals(text)) {
                        labels.put(values[i], text);
                    }
                }
            }
        }
        return labels;
    }
}
