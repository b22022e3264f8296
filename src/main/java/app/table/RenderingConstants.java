package app.table;

import java.awt.RenderingHints;

/**
 * The rendering hint that the realizer icons set before they paint a realizer: render for quality
 * (painters leave out gradients only when asked to render for speed).
 */
public final class RenderingConstants {
    public static final RenderingHints.Key RENDER_HINT_KEY = RenderingHints.KEY_RENDERING;
    /**
     * Icons set this pair, so painters keep the gradients they leave out when rendering for speed.
     */
    public static final Object RENDER_HINT_VALUE = RenderingHints.VALUE_RENDER_QUALITY;

    private RenderingConstants() {
    }
}
