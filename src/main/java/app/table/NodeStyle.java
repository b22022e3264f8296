package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the soft shadow under a node: rounded rectangles of the shadow colour, offset down and
 * right by the roundness, growing fainter towards the rim.
 */
final class NodeStyle {

    static final Color defaultColor = new Color(0, 0, 0, 64);

    private Color fill = defaultColor;

    private double roundness = 3;

    void setFill(Color fill) {
        this.fill = fill;
    }

    void setRoundness(double roundness) {
        this.roundness = roundness;
    }

    /**
     * Whether a shadow is to be painted for the node: when asked for and the node is visible.
     */
    static boolean isVisible(ShapeNode node, Graphics2D g, boolean painted) {
        return painted && node.isVisible();
    }

    void paint(Graphics2D g, double x, double y, double w, double h) {
        // A null fill turns the shadow off.
        if (fill == null) {
            return;
        }
        Color old = g.getColor();
        // Always at least one ring. Roundness 3 gives 3 rings, 2.5 gives 3, and 0 gives 1.
        int steps = Math.max(1, (int) Math.ceil(roundness));
        // Largest ring first, so the smaller, darker rings paint over it and the centre builds up.
        for (int i = steps; i >= 1; i--) {
            double grow = i - 1;
            // Fainter towards the rim, using integer division. With alpha 64 and 3 steps, the
            // rings from the rim inwards get 16, 32 and 48.
            int alpha = fill.getAlpha() * (steps - i + 1) / (steps + 1);
            g.setColor(new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), alpha));
            // Offset down and right by the roundness; ring i grows by i - 1 on every side.
            g.fill(new RoundRectangle2D.Double(x + roundness - grow, y + roundness - grow, w + 2 * grow, h + 2 * grow,
                2 * (roundness + grow), 2 * (roundness + grow)));
        }
        // Puts back the caller's colour.
        g.setColor(old);
    }
}
