package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The decoration at an end of an edge. Its shape is given pointing along the positive x axis with
 * its tip at the origin; painting turns it along the edge's last segment. The edge's path is cut
 * back by the clip length so that the line does not run through the arrow.
 */
public class ArrowHead {

    /**
     * This map must be declared above the constants: static fields are set up in the order they
     * are written, and each constructor puts into it.
     */
    private static final Map byName = new LinkedHashMap();

    /**
     * NONE has no shape, so draw paints nothing and the line runs to its end point.
     */
    public static final ArrowHead NONE = new ArrowHead("none", null, false, 0);

    public static final ArrowHead STANDARD = new ArrowHead("standard", triangle(10, 4, 7), true, 7);

    public static final ArrowHead DELTA = new ArrowHead("delta", triangle(11, 4, 11), true, 11);

    public static final ArrowHead WHITE_DELTA = new ArrowHead("white_delta", triangle(11, 4, 11), false, 11);

    public static final ArrowHead SHORT = new ArrowHead("short", triangle(6, 3, 4), true, 4);

    public static final ArrowHead DIAMOND = new ArrowHead("diamond", diamond(), true, 16);

    public static final ArrowHead WHITE_DIAMOND = new ArrowHead("white_diamond", diamond(), false, 16);

    /**
     * Open, with a clip length of 0, so the line runs right to the tip and no white fill is
     * painted.
     */
    public static final ArrowHead PLAIN = new ArrowHead("plain", open(10, 5), false, 0);

    public static final ArrowHead CONCAVE = new ArrowHead("concave", concave(), true, 6);

    public static final ArrowHead CONVEX = new ArrowHead("convex", convex(), true, 10);

    /**
     * The circle spans x from -10 to 0, so a clip length of 10 ends the line at its back.
     */
    public static final ArrowHead CIRCLE = new ArrowHead("circle", new Ellipse2D.Double(-10, -5, 10, 10), true, 10);

    public static final ArrowHead TRANSPARENT_CIRCLE = new ArrowHead("transparent_circle", new Ellipse2D.Double(-10, -5, 10, 10), false, 10);

    public static final ArrowHead DASH = new ArrowHead("dash", line(-6, -5, -6, 5), false, 0);

    public static final ArrowHead SKEWED_DASH = new ArrowHead("skewed_dash", line(-9, -5, -3, 5), false, 0);

    public static final ArrowHead T_SHAPE = new ArrowHead("t_shape", tShape(), false, 0);

    /**
     * The same shape as CROWS_FOOT_OPTIONAL; only the name differs.
     */
    public static final ArrowHead CROWS_FOOT_ONE_OPTIONAL = new ArrowHead("crows_foot_one_optional", crowsFoot(false, true, false), false, 0);

    public static final ArrowHead CROWS_FOOT_MANY_OPTIONAL = new ArrowHead("crows_foot_many_optional", crowsFoot(true, true, false), false, 0);

    public static final ArrowHead CROWS_FOOT_ONE_MANDATORY = new ArrowHead("crows_foot_one_mandatory", crowsFoot(false, false, true), false, 0);

    public static final ArrowHead CROWS_FOOT_MANY_MANDATORY = new ArrowHead("crows_foot_many_mandatory", crowsFoot(true, false, true), false, 0);

    public static final ArrowHead CROWS_FOOT_ONE = new ArrowHead("crows_foot_one", crowsFoot(false, false, false), false, 0);

    public static final ArrowHead CROWS_FOOT_MANY = new ArrowHead("crows_foot_many", crowsFoot(true, false, false), false, 0);

    public static final ArrowHead CROWS_FOOT_OPTIONAL = new ArrowHead("crows_foot_optional", crowsFoot(false, true, false), false, 0);

    public static final ArrowHead DEFAULT = STANDARD;

    private static final Stroke OUTLINE = new BasicStroke(1f);

    private final String name;

    private final Shape shape;

    private final boolean filled;

    private final double clipLength;

    private ArrowHead(String name, Shape shape, boolean filled, double clipLength) {
        this.name = name;
        this.shape = shape;
        this.filled = filled;
        this.clipLength = clipLength;
        // Each instance registers itself by name; a second arrow with the same name replaces the
        // first in the lookup.
        byName.put(name, this);
    }

    /**
     * A built-in arrow by its name, or null.
     */
    public static ArrowHead forName(String name) {
        // An unknown name gives null.
        return (ArrowHead) byName.get(name);
    }

    public String getName() {
        return name;
    }

    /**
     * How far the edge's line stops short of its end point.
     */
    public double getClipLength() {
        return clipLength;
    }

    /**
     * Paints the arrow with its tip at (x, y), pointing in the direction (dx, dy), in the current
     * colour; open shapes get a white fill.
     */
    public void draw(Graphics2D g, double x, double y, double dx, double dy) {
        // A zero direction has no angle to turn to, so nothing is painted.
        if (shape == null || (dx == 0 && dy == 0)) {
            return;
        }
        AffineTransform at = AffineTransform.getTranslateInstance(x, y);
        // rotate(dx, dy) turns the x axis onto the direction; the vector need not have length 1.
        at.rotate(dx, dy);
        Shape s = at.createTransformedShape(shape);
        Stroke oldStroke = g.getStroke();
        g.setStroke(OUTLINE);
        if (filled) {
            g.fill(s);
        } else if (isClosed()) {
            Color c = g.getColor();
            g.setColor(Color.white);
            g.fill(s);
            g.setColor(c);
        }
        // Drawing the outline after the fill keeps the border visible on filled arrows too.
        g.draw(s);
        g.setStroke(oldStroke);
    }

    private boolean isClosed() {
        // A positive clip length is taken to mean a closed shape: the hollow delta, diamond and
        // circle get a white fill, while the lines and crow's feet with a clip length of 0 get
        // only an outline. A new hollow shape needs a positive clip length to be filled.
        return clipLength > 0;
    }

    public String toString() {
        return name;
    }

    /**
     * Tip at the origin, back corners at (-length, ±halfWidth), notch at (-back, 0). For STANDARD
     * the notch lies at -7, matching its clip length of 7, so the line ends in the notch.
     */
    private static Shape triangle(double length, double halfWidth, double back) {
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 0);
        p.lineTo(-(float) length, -(float) halfWidth);
        p.lineTo(-(float) back, 0);
        p.lineTo(-(float) length, (float) halfWidth);
        p.closePath();
        return p;
    }

    /**
     * 16 long, so the clip length of 16 ends the line at its back corner.
     */
    private static Shape diamond() {
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 0);
        p.lineTo(-8, -4);
        p.lineTo(-16, 0);
        p.lineTo(-8, 4);
        p.closePath();
        return p;
    }

    private static Shape open(double length, double halfWidth) {
        GeneralPath p = new GeneralPath();
        p.moveTo(-(float) length, -(float) halfWidth);
        p.lineTo(0, 0);
        p.lineTo(-(float) length, (float) halfWidth);
        return p;
    }

    private static Shape concave() {
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 0);
        p.lineTo(-10, -5);
        p.quadTo(-5, 0, -10, 5);
        p.closePath();
        return p;
    }

    private static Shape convex() {
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 0);
        p.lineTo(-10, -5);
        p.quadTo(-13, 0, -10, 5);
        p.closePath();
        return p;
    }

    private static Shape line(double x1, double y1, double x2, double y2) {
        GeneralPath p = new GeneralPath();
        p.moveTo((float) x1, (float) y1);
        p.lineTo((float) x2, (float) y2);
        return p;
    }

    private static Shape tShape() {
        GeneralPath p = new GeneralPath();
        p.moveTo(0, -6);
        p.lineTo(0, 6);
        return p;
    }

    /**
     * The crow's foot notations: many spreads the line into three at the end, optional adds a
     * ring and mandatory a second bar behind it.
     */
    private static Shape crowsFoot(boolean many, boolean optional, boolean mandatory) {
        GeneralPath p = new GeneralPath();
        if (many) {
            // Both strokes start on the axis at -10 and open out to ±6 at the tip.
            p.moveTo(-10, 0);
            p.lineTo(0, -6);
            p.moveTo(-10, 0);
            p.lineTo(0, 6);
        } else {
            p.moveTo(-4, -6);
            p.lineTo(-4, 6);
        }
        if (mandatory) {
            p.moveTo(-14, -6);
            p.lineTo(-14, 6);
        }
        if (optional) {
            p.append(new Ellipse2D.Double(-22, -4, 8, 8), false);
        }
        return p;
    }
}
