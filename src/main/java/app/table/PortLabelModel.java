package app.table;

import java.awt.geom.Rectangle2D;

import app.geom.Transform;
import app.geom.YDimensionModel;
import app.label.LabelModel;

/**
 * Places a node label at one of its realizer's ports: north, south, east or west of the port, at
 * the model's offset from it, or on its center. The value is a {@link PortLabelModelParameter}.
 */
public class PortLabelModel implements LabelModel {

    private final double offset;

    private final boolean localCandidatesEnabled;

    public PortLabelModel() {
        // By default the offset is 0 and each label keeps to its own port.
        this(0, true);
    }

    public PortLabelModel(double offset, boolean localCandidatesEnabled) {
        this.offset = offset;
        this.localCandidatesEnabled = localCandidatesEnabled;
    }

    public double getOffset() {
        return offset;
    }

    /**
     * Whether the places a label may take lie at its own port only.
     */
    public boolean isLocalCandidatesEnabled() {
        return localCandidatesEnabled;
    }

    /**
     * The port of the realizer that the value names, or null.
     */
    public static StyleSpec findPort(ShapeNode realizer, Object value) {
        if (value instanceof PortLabelModelParameter) {
            Object port = ((PortLabelModelParameter) value).port;
            for (int i = 0; i < realizer.portCount(); i++) {
                // Ports are compared by identity, so a value holding an equal port of another
                // realizer finds nothing.
                if (realizer.getPort(i) == port) {
                    return (StyleSpec) port;
                }
            }
        }
        return null;
    }

    static boolean isParameter(Object value) {
        return value instanceof PortLabelModelParameter;
    }

    static PortLabelModelParameter asParameter(Object value) {
        return (PortLabelModelParameter) value;
    }

    /**
     * The types that {@link PortLabelModelSerializer} looks up, loaded by name on first use.
     */
    static Class propertiesClass;
    static Class resolverClass;
    static Class idProviderClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an error rather than a checked exception, so callers need
            // not catch it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Object defaultValue() {
        // No port and side 4, which boundsFor places on the realizer's center.
        return new PortLabelModelParameter(null, (byte) 4);
    }

    /**
     * The port and side whose place lies nearest to the box.
     */
    public Object valueFor(Transform box, ShapeNode node) {
        app.geom.Rect r = box.getBounds();
        double cx = r.getX() + r.getWidth() / 2;
        double cy = r.getY() + r.getHeight() / 2;
        YDimensionModel size = new YDimensionModel(r.getWidth(), r.getHeight());
        Object best = defaultValue();
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < node.portCount(); i++) {
            // Each port is tried with all five sides; with no port the default value is kept.
            for (byte side = 0; side <= 4; side++) {
                PortLabelModelParameter value = new PortLabelModelParameter(node.getPort(i), side);
                app.geom.Rect place = boundsFor(size, node, value).getBounds();
                double dx = place.getX() + place.getWidth() / 2 - cx;
                double dy = place.getY() + place.getHeight() / 2 - cy;
                // Squared distances compare the same as distances. Only a strictly smaller one
                // replaces the best, so on a tie the first port and side win.
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = value;
                }
            }
        }
        return best;
    }

    /**
     * A value whose port the realizer lacks places the label on the realizer's center.
     */
    public Transform boundsFor(YDimensionModel size, ShapeNode node, Object value) {
        StyleSpec port = findPort(node, value);
        Rectangle2D at = port != null ? port.getBounds()
            : new Rectangle2D.Double(node.getCenterX(), node.getCenterY(), 0, 0);
        // A value that is no parameter counts as the center.
        byte side = value instanceof PortLabelModelParameter ? ((PortLabelModelParameter) value).position : 4;
        double w = size.getWidth();
        double h = size.getHeight();
        double x = at.getCenterX() - w / 2;
        double y = at.getCenterY() - h / 2;
        switch (side) {
        case 0:
            // For example, a port top at 50, offset 2 and label height 10 give a label from 38 to
            // 48.
            y = at.getMinY() - offset - h;
            break;
        case 1:
            y = at.getMaxY() + offset;
            break;
        case 2:
            x = at.getMaxX() + offset;
            break;
        case 3:
            x = at.getMinX() - offset - w;
            break;
        default:
            break;
        }
        // The box's top left is (x, y); the Transform is given (x, y + h) and the direction (0,
        // -1).
        return new Transform(x, y + h, w, h, 0, -1);
    }
}
