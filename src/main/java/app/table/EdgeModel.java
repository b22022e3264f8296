package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.Bounds;
import app.geom.EdgeLabelLayoutModel;
import app.geom.EdgeLabelCandidateDelegate;
import app.geom.EdgeLabelModel;
import app.geom.Path;
import app.geom.PlacementDescriptorModel;
import app.geom.PointD;
import app.geom.Rect;
import app.geom.Transform;
import app.label.OffsetModel;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

/**
 * An edge label. Its model places it along the edge's path: the centered model in the middle,
 * the two-position model at the ends, the six-position model at ends and middle on either side of
 * the line, the three-center model in the middle on the line or beside it, and the free model
 * anywhere, at an offset from the middle of the path. The model parameter is a position Byte, or an
 * {@link OffsetModel} for the free model. The box is kept in graph coordinates.
 */
public class EdgeModel extends ElementModel implements EdgeLabelLayoutModel, EdgeLabelModel {

    public static final byte CENTERED = 1;

    public static final byte TWO_POS = 0;

    public static final byte SIX_POS = 2;

    public static final byte THREE_CENTER = 3;

    public static final byte FREE = 4;

    /**
     * Positions: along the path at the tail (source end), center or head (target end), on the line
     * or on its source side (S, left of the direction of travel) or target side (T, right).
     */
    public static final byte CENTER = 12;

    public static final byte TAIL = 11;

    public static final byte HEAD = 10;

    public static final byte SCENTR = 17;

    public static final byte TCENTR = 18;

    public static final byte STAIL = 15;

    public static final byte TTAIL = 16;

    public static final byte SHEAD = 13;

    public static final byte THEAD = 14;

    public static final byte ANYWHERE = 99;

    private static final byte[][] positions = {
        {TAIL, HEAD}, {CENTER}, {STAIL, TTAIL, SCENTR, TCENTR, SHEAD, THEAD}, {SCENTR, CENTER, TCENTR}, {ANYWHERE}};

    private Label2 owner;

    private Object parameter = Byte.valueOf(CENTER);

    private double distance = 2;

    private PlacementDescriptorModel preferredPlacement = new PlacementDescriptorModel();

    /** A model that places the label instead of its own models, or null. */
    private EdgeLabelModel labelModel;

    public EdgeModel() {
        this("");
    }

    public EdgeModel(String text) {
        modelType = CENTERED;
        position = CENTER;
        setText(text);
    }

    /**
     * A label with the text and the model type (the centered model for an unknown one), at the
     * model's first position; it calls no overridable member, so a subclass may forward them.
     */
    protected EdgeModel(String text, byte modelType) {
        super(text);
        this.modelType = modelType >= TWO_POS && modelType <= FREE ? modelType : CENTERED;
        position = positions[this.modelType][0];
        parameter = this.modelType == FREE ? (Object) new OffsetModel(0, 0) : Byte.valueOf(position);
    }

    public Object clone() {
        EdgeModel label = new EdgeModel();
        label.copyFrom(this);
        return label;
    }

    public void copyFrom(ElementModel other) {
        super.copyFrom(other);
        if (other instanceof EdgeModel) {
            EdgeModel label = (EdgeModel) other;
            distance = label.distance;
            modelType = label.modelType;
            labelModel = label.labelModel;
            setParameter(label.parameter instanceof OffsetModel
                ? new OffsetModel(((OffsetModel) label.parameter).getX(), ((OffsetModel) label.parameter).getY())
                : label.parameter);
        }
    }

    public Label2 getOwner() {
        return owner;
    }

    public void setOwner(Label2 owner) {
        this.owner = owner;
        update();
    }

    public TreeEntry getEdge() {
        return owner != null ? owner.getEdge() : null;
    }

    public Graph2 getGraph() {
        TreeEntry edge = getEdge();
        return edge != null && edge.getOwner() instanceof Graph2 ? (Graph2) edge.getOwner() : null;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
        update();
    }

    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = labelModel != null ? parameter : convertParameter(parameter);
        if (this.parameter instanceof Byte) {
            position = ((Byte) this.parameter).byteValue();
        } else {
            position = ANYWHERE;
        }
        update();
    }

    /**
     * The parameter itself when the current model takes it, else the model's first position.
     */
    public Object convertParameter(Object parameter) {
        if (modelType == FREE) {
            return parameter instanceof OffsetModel ? parameter : new OffsetModel(0, 0);
        }
        byte[] valid = positions[modelType >= 0 && modelType < positions.length ? modelType : CENTERED];
        if (parameter instanceof Byte) {
            for (int i = 0; i < valid.length; i++) {
                if (valid[i] == ((Byte) parameter).byteValue()) {
                    return parameter;
                }
            }
        }
        return Byte.valueOf(valid[0]);
    }

    /**
     * The parameter of the current model that puts the label's upper left corner nearest to the
     * point: an offset from the middle of the route for the free model, else a position. Null
     * without an owner.
     */
    public Object findModelParameter(double x, double y) {
        if (owner == null) {
            return null;
        }
        if (modelType == FREE) {
            return createOffsetParameter(x, y);
        }
        Object old = parameter;
        Object best = null;
        double nearest = Double.MAX_VALUE;
        byte[] valid = positions[modelType];
        for (int i = 0; i < valid.length; i++) {
            setParameter(Byte.valueOf(valid[i]));
            validateBounds();
            Rect r = getBoundingRect();
            double distance = Math.hypot(r.getX() - x, r.getY() - y);
            if (distance < nearest) {
                nearest = distance;
                best = Byte.valueOf(valid[i]);
            }
        }
        setParameter(old);
        return best;
    }

    /**
     * The free model's parameter that puts the label's upper left corner at the point: the offset
     * of the label's center from the middle of the route. Null without an owner.
     */
    public Object createOffsetParameter(double x, double y) {
        if (owner == null) {
            return null;
        }
        PointD mid = pointAt(owner.getRoute(), 0.5, null);
        return new OffsetModel(x + getWidth() / 2 - mid.x, y + getHeight() / 2 - mid.y);
    }

    /**
     * The offset of a free label from the middle of the route; 0 for the other models.
     */
    public double getOffsetX() {
        return parameter instanceof OffsetModel ? ((OffsetModel) parameter).getX() : 0;
    }

    public double getOffsetY() {
        return parameter instanceof OffsetModel ? ((OffsetModel) parameter).getY() : 0;
    }

    public void setOffsetX(double x) {
        setOffset(x, getOffsetY());
    }

    public void setOffsetY(double y) {
        setOffset(getOffsetX(), y);
    }

    /**
     * Moves a free label to the offset from the middle of the route; a label of another model
     * keeps its position.
     */
    public void setOffset(double x, double y) {
        if (modelType == FREE) {
            setParameter(new OffsetModel(x, y));
        }
    }

    /**
     * The positions that the current model offers.
     */
    public byte[] getPositions() {
        return positions[modelType];
    }

    /**
     * An unknown type is ignored; the parameter is converted to the new model.
     */
    public void setModelType(byte type) {
        if (type < TWO_POS || type > FREE) {
            return;
        }
        modelType = type;
        labelModel = null;
        setParameter(parameter);
    }

    public void setPosition(byte position) {
        setParameter(Byte.valueOf(position));
    }

    public byte getPosition() {
        return position;
    }

    public Transform getAbsoluteBox() {
        return getBox();
    }

    /**
     * Whether the box meets the rectangle.
     */
    public boolean intersects(double x, double y, double width, double height) {
        return Transform.intersects(getBox(), new Rect(x, y, width, height), 0);
    }

    public void repaint() {
        Graph2 graph = getGraph();
        if (graph != null) {
            Rect r = getBoundingRect();
            graph.refreshHandleBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
    }

    /**
     * Places the box along the owner's route; without an owner it stays at the origin.
     */
    public void validateBounds() {
        if (labelModel != null && owner != null && owner.getGraph() != null) {
            setBox(labelModel.getLabelPlacement(new Transform(0, 0, getWidth(), getHeight(), 0, -1), owner,
                owner.getSourceNode(), owner.getTargetNode(), parameter));
            return;
        }
        PointD[] route = owner != null ? owner.getRoute() : new PointD[] {PointD.ORIGIN, PointD.ORIGIN};
        setBox(place(route, getWidth(), getHeight(), convertParameter(parameter)));
    }

    /**
     * The model set for the label, else the label itself with its own models.
     */
    public EdgeLabelModel getLabelModel() {
        return labelModel != null ? labelModel : this;
    }

    /**
     * Lets the model place the label, at the parameter or, for null, the model's default one.
     */
    public void setLabelModel(EdgeLabelModel model, Object parameter) {
        labelModel = model;
        setParameter(parameter != null ? parameter : model.getDefaultParameter());
    }

    /**
     * The box of the given one's size, placed at the parameter along the route, whose end points are
     * taken relative to the centers of the end node boxes.
     */
    public Transform getLabelPlacement(Transform box, Path path, Bounds source, Bounds target, Object parameter) {
        PointD[] route = new PointD[path.pointCount() + 2];
        PointD s = path.getSourcePoint();
        PointD t = path.getTargetPoint();
        route[0] = new PointD(s.x + source.getMinX() + source.getWidth() / 2, s.y + source.getMinY() + source.getHeight() / 2);
        for (int i = 0; i < path.pointCount(); i++) {
            route[i + 1] = path.getPoint(i);
        }
        route[route.length - 1] = new PointD(t.x + target.getMinX() + target.getWidth() / 2, t.y + target.getMinY() + target.getHeight() / 2);
        return place(route, box.width(), box.height(), convertParameter(parameter));
    }

    public Object getDefaultParameter() {
        return convertParameter(null);
    }

    /**
     * A candidate at each position of the model, internal where it lies on the line; the free
     * model's one candidate is where the label lies.
     */
    public LinkedMap getLabelCandidates(EdgeLabelLayoutModel label, Path path, Bounds source, Bounds target) {
        LinkedMap candidates = new LinkedMap();
        Transform box = label.getAbsoluteBox();
        if (modelType == FREE) {
            candidates.add(new EdgeLabelCandidateDelegate(box, createModelParameter(box, path, source, target), label, false));
            return candidates;
        }
        byte[] valid = positions[modelType];
        for (int i = 0; i < valid.length; i++) {
            Byte p = Byte.valueOf(valid[i]);
            candidates.add(new EdgeLabelCandidateDelegate(getLabelPlacement(box, path, source, target, p), p, label, valid[i] <= CENTER));
        }
        return candidates;
    }

    /**
     * For the free model the offset of the box from the middle of the route, else the position of
     * the model whose box lies nearest.
     */
    public Object createModelParameter(Transform box, Path path, Bounds source, Bounds target) {
        Rect r = box.getBounds();
        if (modelType == FREE) {
            Rect mid = getLabelPlacement(box, path, source, target, new OffsetModel(0, 0)).getBounds();
            return new OffsetModel(r.getX() - mid.getX(), r.getY() - mid.getY());
        }
        Object best = getDefaultParameter();
        double nearest = Double.MAX_VALUE;
        byte[] valid = positions[modelType];
        for (int i = 0; i < valid.length; i++) {
            Rect b = getLabelPlacement(box, path, source, target, Byte.valueOf(valid[i])).getBounds();
            double d = Math.hypot(b.getX() - r.getX(), b.getY() - r.getY());
            if (d < nearest) {
                nearest = d;
                best = Byte.valueOf(valid[i]);
            }
        }
        return best;
    }

    public PlacementDescriptorModel getPreferredPlacementDescriptor() {
        return preferredPlacement;
    }

    public void setPreferredPlacementDescriptor(PlacementDescriptorModel descriptor) {
        preferredPlacement = descriptor;
    }

    private Transform place(PointD[] route, double w, double h, Object parameter) {
        double cx;
        double cy;
        if (parameter instanceof OffsetModel) {
            PointD mid = pointAt(route, 0.5, null);
            cx = mid.x + ((OffsetModel) parameter).getX();
            cy = mid.y + ((OffsetModel) parameter).getY();
        } else {
            byte p = ((Byte) parameter).byteValue();
            double ratio = (p == TAIL || p == STAIL || p == TTAIL) ? 0.1 : (p == HEAD || p == SHEAD || p == THEAD) ? 0.9 : 0.5;
            double[] dir = new double[2];
            PointD at = pointAt(route, ratio, dir);
            int side = (p == STAIL || p == SCENTR || p == SHEAD) ? -1 : (p == TTAIL || p == TCENTR || p == THEAD) ? 1 : 0;
            // the normal to the right of the direction of travel, in y-down coordinates
            double nx = -dir[1];
            double ny = dir[0];
            // far enough along the normal that the box clears the line by the distance
            double reach = distance + Math.abs(nx) * w / 2 + Math.abs(ny) * h / 2;
            cx = at.x + side * nx * reach;
            cy = at.y + side * ny * reach;
        }
        return new Transform(cx - w / 2, cy + h / 2, w, h, 0, -1);
    }

    /**
     * The point at the given ratio of the route's length, and there the unit direction.
     */
    static PointD pointAt(PointD[] route, double ratio, double[] dir) {
        double total = 0;
        for (int i = 1; i < route.length; i++) {
            total += Math.hypot(route[i].x - route[i - 1].x, route[i].y - route[i - 1].y);
        }
        double rest = total * ratio;
        for (int i = 1; i < route.length; i++) {
            double dx = route[i].x - route[i - 1].x;
            double dy = route[i].y - route[i - 1].y;
            double len = Math.hypot(dx, dy);
            if (len > 0 && (rest <= len || i == route.length - 1)) {
                if (dir != null) {
                    dir[0] = dx / len;
                    dir[1] = dy / len;
                }
                double t = Math.min(1, rest / len);
                return new PointD(route[i - 1].x + t * dx, route[i - 1].y + t * dy);
            }
            rest -= len;
        }
        if (dir != null) {
            dir[0] = 1;
            dir[1] = 0;
        }
        return route[0];
    }

    public void write(ObjectOutputStream out) throws IOException {
        out.writeByte(1);
        super.write(out);
        out.writeDouble(distance);
        out.writeByte(position);
        out.writeDouble(getOffsetX());
        out.writeDouble(getOffsetY());
    }

    /**
     * Reads version 1, or version 0, which has no offset.
     */
    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        byte version = in.readByte();
        if (version != 0 && version != 1) {
            throw new graph.io.VersionException();
        }
        super.read(in);
        setDistance(in.readDouble());
        setPosition(in.readByte());
        if (version == 1) {
            setOffset(in.readDouble(), in.readDouble());
        }
    }
}
