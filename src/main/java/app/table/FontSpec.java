package app.table;

import java.awt.BasicStroke;
import java.util.HashMap;
import java.util.Map;

/**
 * The line type of a realizer: a stroke with a width and a style, 0 a solid line, 1 dashed,
 * 2 dotted, 3 dashed and dotted, 127 a custom stroke. The plain types are shared instances.
 */
public class FontSpec extends BasicStroke {

    /**
     * Type codes run 0 to 3 for the shared kinds; getLineType relies on them staying below 8,
     * since it packs the type into its cache key.
     */
    public static final byte LINE = 0;

    public static final byte DASHED = 1;

    public static final byte DOTTED = 2;

    public static final byte DASHED_DOTTED = 3;

    public static final byte CUSTOM = 127;

    private static final Map instances = new HashMap();

    /**
     * A solid line of width 1.
     */
    public static final FontSpec DEFAULT_STROKE = getLineType(1, LINE);

    private final byte type;

    private FontSpec(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase, byte type) {
        super(width, cap, join, miterLimit, dash, dashPhase);
        this.type = type;
    }

    /**
     * The shared line type of the given width and style; an unknown style gives a solid line.
     */
    public static synchronized FontSpec getLineType(int width, byte type) {
        // Any other type, CUSTOM included, is cached as a solid line, so a custom stroke is never
        // shared.
        if (type < LINE || type > DASHED_DOTTED) {
            type = LINE;
        }
        // The type fits below 8, so each width and type pair gets its own key. For example, width
        // 2 dotted gives 2 * 8 + 2 = 18.
        Integer key = Integer.valueOf(width * 8 + type);
        FontSpec lineType = (FontSpec) instances.get(key);
        if (lineType == null) {
            float w = width;
            float[] dash = null;
            switch (type) {
                // Dash lengths scale with the width. Width 2 dashed gives 6 on and 6 off; dotted
                // gives 2 on and 4 off.
                case DASHED: dash = new float[] {3 * w, 3 * w}; break;
                case DOTTED: dash = new float[] {w, 2 * w}; break;
                case DASHED_DOTTED: dash = new float[] {3 * w, 2 * w, w, 2 * w}; break;
                default: break;
            }
            lineType = new FontSpec(w, CAP_SQUARE, JOIN_MITER, 10f, dash, 0f, type);
            instances.put(key, lineType);
        }
        return lineType;
    }

    /**
     * A custom line type.
     */
    public static FontSpec createLineType(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
        // A new stroke on every call, kept out of the shared cache.
        return new FontSpec(width, cap, join, miterLimit, dash, dashPhase, CUSTOM);
    }

    public byte getType() {
        return type;
    }

    public String toString() {
        return "FontSpec[width=" + getLineWidth() + ", type=" + type + "]";
    }
}
