package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.geom.Bounds;
import app.graph.layout.ExpandableNode;
import app.geom.PointD;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

/**
 * The node realizer: the box of a node in the view graph, its colours and line type, its labels
 * and ports, and how it is painted and hit. Subclasses give the shape. The box moves its labels
 * and ports with it, and a node that moves or changes size makes its edges lay out their paths
 * anew.
 */
public abstract class ShapeNode implements Bounds {

    /**
     * Flags that the obfuscated callers test; they are never set, so they stay false.
     */
    public static boolean flag;

    public static boolean abortLoops;

    public static boolean loopGuard;

    public static boolean controlFlag;

    public static boolean checkFlag;

    public static boolean guard;

    public static boolean opaqueFlag;

    /**
     * The hot spots that hitTestCode reports: none, the four corners and the four sides.
     */
    public static final byte HOTSPOT_NONE = 0;

    public static final byte HOTSPOT_NW = 1;

    public static final byte HOTSPOT_N = 2;

    public static final byte HOTSPOT_NE = 3;

    public static final byte HOTSPOT_E = 4;

    public static final byte HOTSPOT_SE = 5;

    public static final byte HOTSPOT_S = 6;

    public static final byte HOTSPOT_SW = 7;

    public static final byte HOTSPOT_W = 8;

    /**
     * Side of a painted handle square. Hit tests allow half of it plus 1, which is 3.5 either way
     * from a spot's center.
     */
    private static final double HOTSPOT_SIZE = 5;

    protected double x;

    protected double y;

    protected double width = 30;

    protected double height = 30;

    private Color fillColor = new Color(255, 204, 0);

    private Color fillColor2;

    private Color lineColor = Color.black;

    private FontSpec lineType = FontSpec.DEFAULT_STROKE;

    private boolean visible = true;

    private boolean selected;

    private boolean highlighted;

    /**
     * The layer: 0 the background, 1 the foreground; bits may be set by setStateFlag.
     */
    private byte type;

    private final List labels = new ArrayList();

    private final List ports = new ArrayList();

    private GraphNode node;

    /**
     * A realizer with one empty label.
     */
    public ShapeNode() {
        addLabel(createLabel());
    }

    /**
     * Copies the box, colours, line type, visibility, layer, labels and ports of the source.
     */
    public ShapeNode(ShapeNode source) {
        x = source.x;
        y = source.y;
        width = source.width;
        height = source.height;
        fillColor = source.fillColor;
        fillColor2 = source.fillColor2;
        lineColor = source.lineColor;
        lineType = source.lineType;
        visible = source.visible;
        // Selection, highlight and the node binding are not copied, so a copy starts unselected
        // and unbound.
        type = source.type;
        for (int i = 0; i < source.labelCount(); i++) {
            // Each label goes in as its clone and each port as a new StyleSpec; addLabel and
            // addPort make the copy their owner.
            addLabel((Label) source.getLabel(i).clone());
        }
        for (int i = 0; i < source.portCount(); i++) {
            addPort(new StyleSpec(source.getPort(i)));
        }
    }

    /**
     * A realizer of this realizer's kind, copied from the source.
     */
    public abstract ShapeNode createCopy(ShapeNode source);

    public ShapeNode createCopy() {
        return createCopy(this);
    }

    /**
     * Binds the realizer to its node.
     */
    void propagateGraph(GraphNode node) {
        // Until a node is bound, getGraph is null, so changes repaint nothing and notify no
        // listeners.
        this.node = node;
    }

    public GraphNode getNode() {
        return node;
    }

    /**
     * The view graph of the node, or null.
     */
    public Graph2 getGraph() {
        // Null also when the node's graph is not a view graph.
        return node != null && node.getGraph() instanceof Graph2 ? (Graph2) node.getGraph() : null;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    public double getMinX() {
        return getX();
    }

    public double getMinY() {
        return getY();
    }

    public double getMaxX() {
        return getWidth();
    }

    public void setMin(double x, double y) {
        setLocation(x, y);
    }

    public void setLocation(double x, double y) {
        // Unchanged coordinates do nothing: no repaint and no edge invalidation.
        if (this.x != x || this.y != y) {
            // Invalidating before the move repaints the old area; boundsChanged then repaints the
            // new one.
            invalidate();
            this.x = x;
            this.y = y;
            boundsChanged();
        }
    }

    public void setMinX(double x) {
        setLocation(x, getY());
    }

    public void setMinY(double y) {
        setLocation(getX(), y);
    }

    public void setCenterX(double x) {
        // Example: width 30 and center 100 give x = 85.
        setLocation(x - getWidth() / 2, getY());
    }

    public void setCenterY(double y) {
        setLocation(getX(), y - getHeight() / 2);
    }

    public void setCenter(double x, double y) {
        setLocation(x - getWidth() / 2, y - getHeight() / 2);
    }

    public void moveBy(double dx, double dy) {
        setLocation(getX() + dx, getY() + dy);
    }

    /**
     * Resizes about the upper left corner.
     */
    public void setSize(double width, double height) {
        if (this.width != width || this.height != height) {
            // The old area is repainted first. Labels are placed for the new size before
            // boundsChanged, because invalidate measures the labels.
            invalidate();
            this.width = width;
            this.height = height;
            updateLayout();
            boundsChanged();
        }
    }

    public void setWidth(double width) {
        setSize(width, getHeight());
    }

    public void setHeight(double height) {
        setSize(getWidth(), height);
    }

    public void setFrame(double x, double y, double width, double height) {
        setSize(width, height);
        setLocation(x, y);
    }

    public void setFrame(Rectangle2D r) {
        setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * The box of the node alone.
     */
    public Rectangle2D.Double getFrame() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Places labels and ports anew, after a change of size.
     */
    protected void updateLayout() {
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).update();
        }
    }

    /**
     * Makes the node's edges lay out their paths anew, and repaints.
     */
    protected void boundsChanged() {
        Graph2 graph = getGraph();
        if (graph != null) {
            // Every edge at the node lays out its path anew against the changed box.
            for (EdgeIterator edges = node.edges(); edges.hasNode(); edges.advance()) {
                graph.getEdgeRealizer(edges.getNode()).invalidate();
            }
        }
        invalidate();
    }

    public Color getFillColor() {
        return fillColor;
    }

    /**
     * Null leaves the node unfilled.
     */
    public void setFillColor(Color color) {
        fillColor = color;
        invalidate();
    }

    /**
     * The second fill colour: with one, the fill is a gradient from the first to it.
     */
    public Color getFillColor2() {
        return fillColor2;
    }

    public void setFillColor2(Color color) {
        fillColor2 = color;
        invalidate();
    }

    public Color getLineColor() {
        return lineColor;
    }

    /**
     * Null leaves the node without outline.
     */
    public void setLineColor(Color color) {
        lineColor = color;
        invalidate();
    }

    public FontSpec getLineType() {
        return lineType;
    }

    public void setLineType(FontSpec lineType) {
        this.lineType = lineType;
        invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A change is reported to the graph's selection listeners.
     */
    public void setSelected(boolean selected) {
        // Only a real change fires, so setting the same state twice sends one event.
        if (this.selected != selected) {
            this.selected = selected;
            Graph2 graph = getGraph();
            if (graph != null) {
                // Listeners receive the node, not this realizer.
                graph.fireSelectionChanged(node);
            }
            invalidate();
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
        invalidate();
    }

    /**
     * Sets or clears the given bits of the layer byte.
     */
    public void setStateFlag(byte bits, boolean on) {
        // Examples: type 1 with bits 2 on gives 3; type 3 with bits 1 off gives 2. paintInLayer
        // and calcUnionRect compare the whole byte, so a node with extra bits set no longer
        // matches layer 0 or 1.
        setType((byte) (on ? type | bits : type & ~bits));
    }

    // labels

    public int labelCount() {
        return labels.size();
    }

    /**
     * The first label; a realizer without labels gets one.
     */
    public Label getLabel() {
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        return getLabel(0);
    }

    public Label getLabel(int index) {
        return (Label) labels.get(index);
    }

    /**
     * A new label, not yet added.
     */
    public Label createLabel() {
        return new Label();
    }

    public void addLabel(Label label) {
        labels.add(label);
        label.setContainer(this);
    }

    /**
     * Replaces the first label.
     */
    public void setLabel(Label label) {
        if (labels.isEmpty()) {
            addLabel(label);
        } else {
            // The replaced label loses its container.
            getLabel(0).setContainer(null);
            labels.set(0, label);
            label.setContainer(this);
        }
    }

    public void removeLabel(Label label) {
        // A label that is not in the list is ignored.
        if (labels.remove(label)) {
            label.setContainer(null);
            invalidate();
        }
    }

    public void removeLabel(int index) {
        removeLabel(getLabel(index));
    }

    public String getLabelText() {
        // The count is checked first so that reading the text never adds a label, as getLabel()
        // would.
        return labelCount() > 0 ? getLabel().getText() : "";
    }

    public void setLabelText(String text) {
        getLabel().setText(text);
    }

    /**
     * A label has changed its size.
     */
    void labelChanged(Label label) {
        invalidate();
    }

    // ports

    public int portCount() {
        return ports.size();
    }

    public StyleSpec getPort(int index) {
        return (StyleSpec) ports.get(index);
    }

    /**
     * The switch that lets the realizer's bounds follow its content, for a realizer whose bounds
     * do; a plain realizer has none and gives null.
     */
    public ExpandableNode getExpansion() {
        return null;
    }

    public Iterator ports() {
        // Iterates a copy of the list, so ports may be added or removed during the iteration.
        return new ArrayList(ports).iterator();
    }

    public void addPort(StyleSpec port) {
        ports.add(port);
        port.setOwner(this);
        invalidate();
    }

    public void removePort(StyleSpec port) {
        if (ports.remove(port)) {
            port.setOwner(null);
            invalidate();
        }
    }

    public void removePort(int index) {
        removePort(getPort(index));
    }

    /**
     * A port by the key that findKey gives, or null.
     */
    StyleSpec lookupStyle(Object key) {
        if (key instanceof Integer) {
            int index = ((Integer) key).intValue();
            // A key that is not an Integer, or is out of range, gives null rather than an
            // exception.
            if (index >= 0 && index < ports.size()) {
                return getPort(index);
            }
        }
        return null;
    }

    /**
     * The key of one of this realizer's ports: its index, as an Integer; null for another port.
     */
    Object findKey(StyleSpec port) {
        // The key is the index at the time of the call. Removing an earlier port changes which
        // port a stored key finds.
        int index = ports.indexOf(port);
        return index < 0 ? null : Integer.valueOf(index);
    }

    /**
     * What this realizer offers to edit it with the mouse; a plain realizer offers nothing.
     */
    public NodeLabel2 getParentNode() {
        return null;
    }

    // hit tests

    /**
     * Whether the point lies in the node's shape; the box by default.
     */
    public boolean contains(double px, double py) {
        // Both bounds are inclusive, so points on the border count as inside.
        return px >= getX() && px <= getX() + getWidth() && py >= getY() && py <= getY() + getHeight();
    }

    /**
     * Whether the whole node lies in the box.
     */
    public boolean isInBox(double bx, double by, double bw, double bh) {
        return getX() >= bx && getY() >= by && getX() + getWidth() <= bx + bw && getY() + getHeight() <= by + bh;
    }

    /**
     * Whether the node's box meets the given one.
     */
    public boolean overlaps(double bx, double by, double bw, double bh) {
        return getFrame().intersects(bx, by, bw, bh);
    }

    /**
     * Where the segment from an inside point to an outside point crosses the shape's border, found
     * by halving the segment; false, with the result untouched, unless the ends lie on either side.
     */
    public boolean findIntersection(double ix, double iy, double ox, double oy, Point2D result) {
        if (!contains(ix, iy) || contains(ox, oy)) {
            return false;
        }
        // Forty halvings shrink the bracket by 2^40, about 10^12; for example, a 1000-long segment
        // ends under 1e-9 long.
        for (int i = 0; i < 40; i++) {
            double mx = (ix + ox) / 2;
            double my = (iy + oy) / 2;
            if (contains(mx, my)) {
                ix = mx;
                iy = my;
            } else {
                ox = mx;
                oy = my;
            }
        }
        // The midpoint of the last bracket, within half its length of the border.
        result.setLocation((ix + ox) / 2, (iy + oy) / 2);
        return true;
    }

    /**
     * Like findIntersection, for the node's box instead of its shape.
     */
    public boolean findBBIntersection(double ix, double iy, double ox, double oy, Point2D result) {
        Rectangle2D.Double box = getFrame();
        if (!box.contains(ix, iy) || box.contains(ox, oy)) {
            return false;
        }
        // t is the fraction of the segment up to the first box side it reaches; starting at 1 caps
        // it at the outside end. Example: box 0..10 and a segment from (5,5) to (15,5) give t =
        // 0.5, so the result is (10,5).
        double t = 1;
        double dx = ox - ix;
        double dy = oy - iy;
        // A zero component never limits t, which avoids dividing by zero.
        if (dx > 0) {
            t = Math.min(t, (box.getMaxX() - ix) / dx);
        } else if (dx < 0) {
            t = Math.min(t, (box.getMinX() - ix) / dx);
        }
        if (dy > 0) {
            t = Math.min(t, (box.getMaxY() - iy) / dy);
        } else if (dy < 0) {
            t = Math.min(t, (box.getMinY() - iy) / dy);
        }
        result.setLocation(ix + t * dx, iy + t * dy);
        return true;
    }

    /**
     * The hot spot under the point: a corner or side handle of a selected node.
     */
    public byte hitTestCode(double px, double py) {
        // Only selected nodes have handles, just as paint draws them only for a selected node.
        if (!isSelected()) {
            return HOTSPOT_NONE;
        }
        double[][] spots = hotSpots();
        for (int i = 0; i < spots.length; i++) {
            if (Math.abs(px - spots[i][0]) <= HOTSPOT_SIZE / 2 + 1 && Math.abs(py - spots[i][1]) <= HOTSPOT_SIZE / 2 + 1) {
                // Index 0..7 maps to codes 1..8, from HOTSPOT_NW to HOTSPOT_W.
                return (byte) (i + 1);
            }
        }
        return HOTSPOT_NONE;
    }

    private double[][] hotSpots() {
        double x1 = getX();
        double y1 = getY();
        double x2 = x1 + getWidth();
        double y2 = y1 + getHeight();
        double cx = getCenterX();
        double cy = getCenterY();
        // This order must match HOTSPOT_NW through HOTSPOT_W: hitTestCode returns index + 1, and
        // getPortCandidates takes the odd indices as side centers.
        return new double[][] {{x1, y1}, {cx, y1}, {x2, y1}, {x2, cy}, {x2, y2}, {cx, y2}, {x1, y2}, {x1, cy}};
    }

    /**
     * Points on the border where edges may attach: the four side centers, and more along each side
     * at the given spacing; a spacing of 0 or less gives only the side centers.
     */
    public LinkedMap getPortCandidates(double spacing) {
        LinkedMap candidates = new LinkedMap();
        double[][] spots = hotSpots();
        // Odd indices are N, E, S and W, the side centers. Candidates are relative to the node
        // center.
        for (int i = 1; i < spots.length; i += 2) {
            candidates.add(new PointD(spots[i][0] - getCenterX(), spots[i][1] - getCenterY()));
        }
        // A spacing of zero or less is kept out, as the loops below would never end.
        if (spacing > 0) {
            // Example: width 30 and spacing 5 give dx = 5 and 10 (15 is not below 15), so 8 more
            // points on the top and bottom.
            for (double dx = spacing; dx < getWidth() / 2; dx += spacing) {
                candidates.add(new PointD(-dx, -getHeight() / 2));
                candidates.add(new PointD(dx, -getHeight() / 2));
                candidates.add(new PointD(-dx, getHeight() / 2));
                candidates.add(new PointD(dx, getHeight() / 2));
            }
            for (double dy = spacing; dy < getHeight() / 2; dy += spacing) {
                candidates.add(new PointD(-getWidth() / 2, -dy));
                candidates.add(new PointD(-getWidth() / 2, dy));
                candidates.add(new PointD(getWidth() / 2, -dy));
                candidates.add(new PointD(getWidth() / 2, dy));
            }
        }
        return candidates;
    }

    // bounds

    /**
     * Adds the box of the node and its labels; a rectangle of negative width counts as empty.
     */
    public void calcUnionRect(Rectangle2D r) {
        // A negative width marks an empty rectangle. It is replaced because add would stretch the
        // rectangle toward its stale origin.
        if (r.getWidth() < 0) {
            r.setFrame(getFrame());
        } else {
            r.add(getFrame());
        }
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).calcUnionRect(r);
        }
    }

    /**
     * As calcUnionRect, for a node of the given layer only.
     */
    public void calcUnionRect(Rectangle2D r, byte type) {
        if (getType() == type) {
            calcUnionRect(r);
        }
    }

    // painting

    /**
     * Paints shape, ports and labels, and the hot spots of a selected node; nothing when hidden.
     */
    public void paint(Graphics2D g) {
        if (!isVisible()) {
            return;
        }
        // Shape first, then ports and labels over it, and the handles last so they stay on top.
        paintBackground(g);
        for (int i = 0; i < portCount(); i++) {
            getPort(i).paint(g);
        }
        paintLabels(g);
        if (isSelected()) {
            paintForeground(g);
        }
    }

    /**
     * Paints the node's shape.
     */
    protected abstract void paintBackground(Graphics2D g);

    /**
     * Paints the hot spots.
     */
    public void paintForeground(Graphics2D g) {
        Color old = g.getColor();
        g.setColor(Color.black);
        double[][] spots = hotSpots();
        for (int i = 0; i < spots.length; i++) {
            g.fill(new Rectangle2D.Double(spots[i][0] - HOTSPOT_SIZE / 2, spots[i][1] - HOTSPOT_SIZE / 2, HOTSPOT_SIZE, HOTSPOT_SIZE));
        }
        // Restores the caller's colour.
        g.setColor(old);
    }

    public void paintLabels(Graphics2D g) {
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).paint(g);
        }
    }

    /**
     * A quick sketch, for views zoomed far out: the box, filled and outlined.
     */
    public void paintSketch(Graphics2D g) {
        if (!isVisible()) {
            return;
        }
        Color old = g.getColor();
        Stroke oldStroke = g.getStroke();
        Rectangle2D.Double box = getFrame();
        if (getFillColor() != null) {
            g.setColor(getFillColor());
            g.fill(box);
        }
        if (getLineColor() != null) {
            g.setColor(getLineColor());
            g.setStroke(getLineType());
            g.draw(box);
        }
        // Restores the caller's colour and stroke.
        g.setColor(old);
        g.setStroke(oldStroke);
    }

    /**
     * Paints the node if it lies in the given layer.
     */
    public void paintInLayer(Graphics2D g, byte type) {
        if (getType() == type) {
            paint(g);
        }
    }

    /**
     * Sketches the node if it lies in the given layer.
     */
    public void paintSketchInLayer(Graphics2D g, byte type) {
        if (getType() == type) {
            paintSketch(g);
        }
    }

    /**
     * Asks the views of the node's graph to repaint the node's area.
     */
    public void invalidate() {
        Graph2 graph = getGraph();
        if (graph != null) {
            // Starts empty (negative width) so calcUnionRect takes the node's own box. The
            // HOTSPOT_SIZE margin covers the handles, which reach half that size past the border.
            Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
            calcUnionRect(r);
            graph.refreshHandleBounds(r.x - HOTSPOT_SIZE, r.y - HOTSPOT_SIZE, r.width + 2 * HOTSPOT_SIZE, r.height + 2 * HOTSPOT_SIZE);
        }
    }

    // state

    /**
     * Writes version 0, the box, colours, line type, visibility, layer and the labels.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        // Version byte 0, which readState requires. Fields must stay in the order readState reads
        // them. Ports, selection and highlight are not written.
        out.writeByte(0);
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(width);
        out.writeDouble(height);
        out.writeObject(fillColor);
        out.writeObject(fillColor2);
        out.writeObject(lineColor);
        // Only the stroke's width and kind are stored. The width is rounded on reading, so 1.6
        // comes back as 2.
        out.writeFloat(lineType.getLineWidth());
        out.writeByte(lineType.getType());
        out.writeBoolean(visible);
        out.writeByte(type);
        out.writeInt(labelCount());
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).write(out);
        }
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (in.readByte() != 0) {
            throw new graph.io.VersionException();
        }
        // The values go through the setters, so reading into a bound realizer repaints it and
        // invalidates its edges.
        setFrame(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        setFillColor((Color) in.readObject());
        setFillColor2((Color) in.readObject());
        setLineColor((Color) in.readObject());
        float lineWidth = in.readFloat();
        setLineType(FontSpec.getLineType(Math.round(lineWidth), in.readByte()));
        setVisible(in.readBoolean());
        setType(in.readByte());
        // All current labels are removed, including the one the constructor adds, so the label
        // count matches the stream.
        while (labelCount() > 0) {
            removeLabel(0);
        }
        for (int i = in.readInt(); i > 0; i--) {
            Label label = createLabel();
            addLabel(label);
            label.read(in);
        }
    }

    public String toString() {
        return getClass().getName() + "[x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ", text=" + getLabelText() + "]";
    }
}
