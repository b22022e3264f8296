package app.table;

import java.awt.RenderingHints;

/**
 * The rendering hint key of the {@link AntialiasLevel}.
 */
final class HintKey extends RenderingHints.Key {

    HintKey() {
        // Key records class and number, so a second live HintKey throws IllegalArgumentException.
        super(1);
    }

    public boolean isCompatibleValue(Object value) {
        return value == null || value instanceof AntialiasLevel;
    }
}
