package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

/**
 * The base of node painters: it resolves fill and outline colours and the outline stroke from the
 * realizer, darker while the node is selected or highlighted, and leaves the shape to subclasses.
 */
public abstract class AbstractNodePainter implements NodePainter {

    protected AbstractNodePainter() {
    }

    /**
     * Both entries share paintStyled. Only the zoomedOut flag differs.
     */
    public void paint(ShapeNode node, Graphics2D g) {
        paintStyled(node, g, false);
    }

    public void paintSketch(ShapeNode node, Graphics2D g) {
        paintStyled(node, g, true);
    }

    /**
     * Paints the node's shape; zoomed out, a quicker sketch will do.
     */
    protected abstract void paintStyled(ShapeNode node, Graphics2D g, boolean zoomedOut);

    /**
     * The graphics is not consulted here. Subclasses may use it.
     */
    protected boolean isHighlighted(ShapeNode node, Graphics2D g) {
        return node.isSelected() || node.isHighlighted();
    }

    protected Color getFillColor(ShapeNode node, boolean highlighted) {
        Color c = node.getFillColor();
        // A null colour means no fill and stays null, whether highlighted or not.
        return highlighted && c != null ? c.darker() : c;
    }

    protected Color getGradientColor(ShapeNode node, boolean highlighted) {
        Color c = node.getFillColor2();
        return highlighted && c != null ? c.darker() : c;
    }

    /**
     * Unlike the fill, the outline colour does not change while highlighted.
     */
    protected Color getOutlineColor(ShapeNode node, boolean highlighted) {
        return node.getLineColor();
    }

    protected Stroke getOutlineStroke(ShapeNode node, boolean highlighted) {
        FontSpec line = node.getLineType();
        // The highlighted width is the integer part of the width plus one, e.g. 1.5 gives 2.
        return highlighted ? FontSpec.getLineType((int) line.getLineWidth() + 1, line.getType()) : line;
    }

    /**
     * Sets the fill colour on the graphics; false, leaving it alone, when the node has none.
     */
    protected boolean isFillEnabled(ShapeNode node, Graphics2D g) {
        // Sets the colour on g as a side effect. Callers paint the fill right after a true result.
        Color c = getFillColor(node, isHighlighted(node, g));
        if (c == null) {
            return false;
        }
        g.setColor(c);
        return true;
    }

    /**
     * Sets outline colour and stroke on the graphics; false when the node has no outline.
     */
    protected boolean isOutlineEnabled(ShapeNode node, Graphics2D g) {
        boolean highlighted = isHighlighted(node, g);
        Color c = getOutlineColor(node, highlighted);
        Stroke s = getOutlineStroke(node, highlighted);
        if (c == null || s == null) {
            return false;
        }
        g.setColor(c);
        g.setStroke(s);
        return true;
    }

    /**
     * Gradients are left out when the graphics is asked to render for speed.
     */
    protected boolean isGradientEnabled(Graphics2D g) {
        // An unset hint counts as not asking for speed, so gradients stay on.
        return g.getRenderingHint(RenderingHints.KEY_RENDERING) != RenderingHints.VALUE_RENDER_SPEED;
    }
}
