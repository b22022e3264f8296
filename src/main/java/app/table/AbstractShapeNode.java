package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A node realizer of a plain shape: rectangle, rounded rectangle, ellipse, parallelogram,
 * hexagon, triangle, 3D rectangle, octagon, diamond and two trapezoids. It may cast a drop shadow.
 */
public class AbstractShapeNode extends ShapeNode {

    /**
     * These byte values are written by writeState, so changing them changes how stored nodes read
     * back.
     */
    public static final byte RECT = 0;

    public static final byte ROUND_RECT = 1;

    public static final byte ELLIPSE = 2;

    public static final byte PARALLELOGRAM = 3;

    public static final byte HEXAGON = 4;

    public static final byte TRIANGLE = 5;

    public static final byte RECT_3D = 6;

    public static final byte OCTAGON = 7;

    public static final byte DIAMOND = 8;

    public static final byte TRAPEZOID = 9;

    public static final byte TRAPEZOID_2 = 10;

    private byte shapeType = RECT;

    private Color shadowColor;

    /**
     * Bytes, so offsets stay within -128..127.
     */
    private byte shadowOffsetX = 4;

    private byte shadowOffsetY = 4;

    public AbstractShapeNode() {
    }

    public AbstractShapeNode(byte shapeType) {
        this.shapeType = shapeType;
    }

    public AbstractShapeNode(ShapeNode source) {
        super(source);
        // Shape and shadow fields are copied only from another AbstractShapeNode. Otherwise the
        // defaults stay.
        if (source instanceof AbstractShapeNode) {
            AbstractShapeNode s = (AbstractShapeNode) source;
            shapeType = s.shapeType;
            shadowColor = s.shadowColor;
            shadowOffsetX = s.shadowOffsetX;
            shadowOffsetY = s.shadowOffsetY;
        }
    }

    public ShapeNode createCopy(ShapeNode source) {
        return new AbstractShapeNode(source);
    }

    public byte getShapeType() {
        return shapeType;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * The colour of the drop shadow; null for none.
     */
    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color color) {
        shadowColor = color;
        invalidate();
    }

    public byte getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(byte offset) {
        shadowOffsetX = offset;
        invalidate();
    }

    public byte getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(byte offset) {
        shadowOffsetY = offset;
        invalidate();
    }

    /**
     * The shape of the given type in the given box.
     */
    public static Shape createShape(byte type, double x, double y, double w, double h) {
        switch (type) {
            case ROUND_RECT:
                // The corner arcs are a third of the shorter side, e.g. 90 by 60 gives arcs of 20.
                return new RoundRectangle2D.Double(x, y, w, h, Math.min(w, h) / 3, Math.min(w, h) / 3);
            case ELLIPSE:
                return new Ellipse2D.Double(x, y, w, h);
            case PARALLELOGRAM:
                return polygon(new double[] {x + w / 4, y, x + w, y, x + w * 3 / 4, y + h, x, y + h});
            case HEXAGON:
                return polygon(new double[] {x + w / 4, y, x + w * 3 / 4, y, x + w, y + h / 2, x + w * 3 / 4, y + h, x + w / 4, y + h, x, y + h / 2});
            case TRIANGLE:
                return polygon(new double[] {x + w / 2, y, x + w, y + h, x, y + h});
            case OCTAGON:
                return polygon(new double[] {x + w * 0.3, y, x + w * 0.7, y, x + w, y + h * 0.3, x + w, y + h * 0.7,
                    x + w * 0.7, y + h, x + w * 0.3, y + h, x, y + h * 0.7, x, y + h * 0.3});
            case DIAMOND:
                return polygon(new double[] {x + w / 2, y, x + w, y + h / 2, x + w / 2, y + h, x, y + h / 2});
            case TRAPEZOID:
                return polygon(new double[] {x, y, x + w, y, x + w * 3 / 4, y + h, x + w / 4, y + h});
            case TRAPEZOID_2:
                return polygon(new double[] {x + w / 4, y, x + w * 3 / 4, y, x + w, y + h, x, y + h});
            // RECT, RECT_3D and any unknown type all give a plain rectangle.
            default:
                return new Rectangle2D.Double(x, y, w, h);
        }
    }

    /**
     * Takes x, y pairs in order and closes the path back to the first point. Coordinates are
     * narrowed to float.
     */
    private static Shape polygon(double[] c) {
        GeneralPath p = new GeneralPath();
        p.moveTo((float) c[0], (float) c[1]);
        for (int i = 2; i < c.length; i += 2) {
            p.lineTo((float) c[i], (float) c[i + 1]);
        }
        p.closePath();
        return p;
    }

    public boolean contains(double px, double py) {
        // Hit-testing uses the outline of the shape type, so corners outside an ellipse or diamond
        // do not count.
        return createShape(shapeType, getX(), getY(), getWidth(), getHeight()).contains(px, py);
    }

    /**
     * Shadow, fill (a gradient with a second fill colour) and outline; a 3D rectangle gets a
     * raised border.
     */
    protected void paintBackground(Graphics2D g) {
        // The colour, stroke and paint are saved here and put back at the end, so callers see g
        // unchanged.
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        java.awt.Paint oldPaint = g.getPaint();
        Shape shape = createShape(shapeType, getX(), getY(), getWidth(), getHeight());
        // The shadow is drawn first so that the fill covers all but its offset part.
        if (shadowColor != null) {
            g.setColor(shadowColor);
            g.fill(createShape(shapeType, getX() + shadowOffsetX, getY() + shadowOffsetY, getWidth(), getHeight()));
        }
        Color fill = getFillColor();
        if (fill != null) {
            if (getFillColor2() != null) {
                g.setPaint(new GradientPaint((float) getX(), (float) getY(), fill,
                    (float) (getX() + getWidth()), (float) (getY() + getHeight()), getFillColor2()));
            } else {
                g.setColor(fill);
            }
            // The 3D border is drawn on integer coordinates, with the box truncated.
            if (shapeType == RECT_3D) {
                g.fill3DRect((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight(), true);
            } else {
                g.fill(shape);
            }
        }
        // A highlighted node is outlined in red even when its line colour is null.
        Color line = isHighlighted() ? Color.red : getLineColor();
        if (line != null) {
            g.setColor(line);
            g.setStroke(getLineType());
            g.draw(shape);
        }
        g.setPaint(oldPaint);
        g.setColor(oldColor);
        g.setStroke(oldStroke);
    }

    public void writeState(ObjectOutputStream out) throws IOException {
        // The leading 0 is a format byte. readState rejects any other value.
        out.writeByte(0);
        super.writeState(out);
        out.writeByte(shapeType);
        out.writeObject(shadowColor);
        out.writeByte(shadowOffsetX);
        out.writeByte(shadowOffsetY);
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the order writeState writes. The setters also call invalidate.
        if (in.readByte() != 0) {
            throw new graph.io.VersionException();
        }
        super.readState(in);
        setShapeType(in.readByte());
        setShadowColor((Color) in.readObject());
        setShadowOffsetX(in.readByte());
        setShadowOffsetY(in.readByte());
    }
}
