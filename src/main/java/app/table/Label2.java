package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.geom.Path;
import app.geom.PointD;
import app.treemap.TreeEntry;

/**
 * The edge realizer: the route of an edge in the view graph, from its source port through its
 * bends to its target port, with arrows, line colour and type, and labels. The ports hold the end
 * points relative to the centers of the end nodes, the bends are absolute. Subclasses turn the
 * route into the painted path; the path is laid out anew, clipped at the end nodes' borders,
 * whenever the route or an end node has changed.
 */
public abstract class Label2 implements Path {

    /**
     * Unbound until setEdge; without an edge owned by a Graph2 there is no graph, so update() lays
     * out nothing and paint() draws nothing.
     */
    private TreeEntry edge;

    private Port sourcePort;

    private Port targetPort;

    /**
     * The node ports the ends are bound to, if any.
     */
    StyleSpec sourceStyle;

    StyleSpec targetStyle;

    /**
     * Bends in route order, from the source end to the target end.
     */
    protected NodeList2 bends = new NodeList2();

    /**
     * The path as painted, clipped at the end nodes; valid while the realizer is not dirty.
     */
    protected GeneralPath path = new GeneralPath();

    /**
     * Starts dirty so that the first update() after binding lays out the path.
     */
    private boolean dirty = true;

    /**
     * Where the path meets the end nodes' borders.
     */
    private final Point2D.Double sourceIntersection = new Point2D.Double();

    private final Point2D.Double targetIntersection = new Point2D.Double();

    private ArrowHead sourceArrow = ArrowHead.NONE;

    private ArrowHead targetArrow = ArrowHead.NONE;

    private Color lineColor = Color.black;

    private FontSpec lineType = FontSpec.DEFAULT_STROKE;

    private boolean visible = true;

    private boolean selected;

    private boolean highlighted;

    private boolean reversedPathRendering;

    private byte type;

    private final List labels = new ArrayList();

    public Label2() {
        // Ports go through the setters so that each port gets this realizer as owner.
        setSourcePort(new Port());
        setTargetPort(new Port());
    }

    /**
     * Copies ports, bends, arrows, line, visibility, layer and labels of the source.
     */
    public Label2(Label2 source) {
        // The copied ports are owned by the new realizer once the setters run.
        setSourcePort(source.getSourcePort().copy());
        setTargetPort(source.getTargetPort().copy());
        // Bends are made anew with this realizer as their owner rather than shared with the
        // source.
        for (BendCursorImpl c = source.bends(); c.hasNode(); c.advance()) {
            appendBend(c.bend().getX(), c.bend().getY());
        }
        sourceArrow = source.sourceArrow;
        targetArrow = source.targetArrow;
        lineColor = source.lineColor;
        lineType = source.lineType;
        visible = source.visible;
        reversedPathRendering = source.reversedPathRendering;
        // Selection, highlight and the edge binding are not copied; the copy is unbound until
        // setEdge.
        type = source.type;
        for (int i = 0; i < source.labelCount(); i++) {
            // Labels are cloned and then owned by this realizer through addLabel.
            addLabel((EdgeModel) source.getLabel(i).clone());
        }
    }

    /**
     * A realizer of this realizer's kind, copied from the source.
     */
    public abstract Label2 createCopy(Label2 source);

    public Label2 createCopy() {
        return createCopy(this);
    }

    /**
     * Lays out the path through the route and clips it at the end nodes, putting the border
     * points into the two arguments; returns 0 when nothing of the path is left outside the nodes.
     */
    protected abstract byte updateShape(Point2D sourceOut, Point2D targetOut);

    public TreeEntry getEdge() {
        return edge;
    }

    /**
     * Binds the realizer to its edge.
     */
    public void setEdge(TreeEntry edge) {
        this.edge = edge;
        invalidate();
    }

    /**
     * The view graph of the edge, or null.
     */
    public Graph2 getGraph() {
        return edge != null && edge.getOwner() instanceof Graph2 ? (Graph2) edge.getOwner() : null;
    }

    public ShapeNode getSourceNode() {
        // Needs a bound realizer; with no graph, getGraph() is null and this call fails.
        return getGraph().getNodeRealizer(edge.getStartNode());
    }

    public ShapeNode getTargetNode() {
        return getGraph().getNodeRealizer(edge.getEndNode());
    }

    // ports and points

    public Port getSourcePort() {
        return sourcePort;
    }

    public Port getTargetPort() {
        return targetPort;
    }

    public void setSourcePort(Port port) {
        // The port object is kept as given, not copied, and its owner set to this realizer.
        sourcePort = port;
        port.setOwner(this);
        invalidate();
    }

    public void setTargetPort(Port port) {
        targetPort = port;
        port.setOwner(this);
        invalidate();
    }

    public PointD getSourcePoint() {
        // A new point on each call, so changing the result does not move the port.
        return new PointD(sourcePort.getX(), sourcePort.getY());
    }

    public PointD getTargetPoint() {
        return new PointD(targetPort.getX(), targetPort.getY());
    }

    public void setSourcePoint(PointD p) {
        sourcePort.setLocation(p.x, p.y);
    }

    public void setTargetPoint(PointD p) {
        targetPort.setLocation(p.x, p.y);
    }

    public PointD getPoint(int index) {
        // Points are the bends only: index 0 is the first bend, not the source point.
        return getBend(index).getPoint();
    }

    public int pointCount() {
        return bendCount();
    }

    public void setPoint(int index, double x, double y) {
        getBend(index).setLocation(x, y);
    }

    public void addPoint(double x, double y) {
        appendBend(x, y);
    }

    public void clearPoints() {
        clearBends();
    }

    /**
     * The route in graph coordinates: source point, bends, target point. Without a graph the end
     * points are taken as absolute.
     */
    PointD[] getRoute() {
        // Two more than the bends: with 2 bends the route holds 4 points.
        PointD[] route = new PointD[bendCount() + 2];
        Graph2 graph = getGraph();
        // The port holds the end relative to the node's center; with a graph it is turned into
        // graph coordinates here.
        route[0] = graph == null ? getSourcePoint()
            : new PointD(sourcePort.getAbsoluteX(getSourceNode()), sourcePort.getAbsoluteY(getSourceNode()));
        int i = 1;
        for (BendCursorImpl c = bends(); c.hasNode(); c.advance()) {
            route[i++] = c.bend().getPoint();
        }
        route[i] = graph == null ? getTargetPoint()
            : new PointD(targetPort.getAbsoluteX(getTargetNode()), targetPort.getAbsoluteY(getTargetNode()));
        return route;
    }

    // bends

    public int bendCount() {
        return bends.size();
    }

    public BendImpl getBend(int index) {
        return (BendImpl) bends.get(index);
    }

    public BendCursorImpl bends() {
        return bends.bendCursor();
    }

    /**
     * A new bend at (x, y), put before (dir 0) or after the reference bend; with no reference
     * first or last.
     */
    public BendImpl createBend(double x, double y, BendImpl ref, int dir) {
        BendImpl bend = new BendImpl(this, x, y);
        insertBend(bend, ref, dir);
        return bend;
    }

    public void insertBend(BendImpl bend, BendImpl ref, int dir) {
        // A reference that is not among the bends gives no cell, as if none were given.
        app.treemap.ListLink cell = ref == null ? null : bends.findCell(ref);
        // Any dir other than 0 means after.
        if (dir == 0) {
            if (cell == null) {
                bends.addFirst(bend);
            } else {
                bends.insertBefore(bend, cell);
            }
        } else {
            bends.insertAfter(bend, cell);
        }
        bendsChanged();
    }

    public BendImpl appendBend(double x, double y) {
        BendImpl bend = new BendImpl(this, x, y);
        bends.add(bend);
        bendsChanged();
        return bend;
    }

    /**
     * A new bend at (x, y) on the segment under the point; null when no segment is hit.
     */
    public BendImpl addPointAt(double x, double y) {
        int segment = hitSegment(x, y);
        // Segment 1 runs from the source point to the first bend, so the new bend goes first.
        // Segment k > 1 runs from bend k-2 to bend k-1 (0-based), so the new bend goes after bend
        // k-2: segment 3 puts it after getBend(1).
        if (segment == 0) {
            return null;
        }
        return segment == 1 ? createBend(x, y, null, 0) : createBend(x, y, getBend(segment - 2), 1);
    }

    public BendImpl removeBend(BendImpl bend) {
        // Only a bend that was in the list invalidates the path; the argument is returned either
        // way.
        if (bends.remove(bend)) {
            bendsChanged();
        }
        return bend;
    }

    public void clearBends() {
        bends.clear();
        bendsChanged();
    }

    protected void bendsChanged() {
        invalidate();
    }

    /**
     * The 1-based index of the route segment within 5 of the point, or 0.
     */
    public int hitSegment(double x, double y) {
        // The first segment in route order within the distance wins; the test is strict, under 5.
        PointD[] route = getRoute();
        for (int i = 1; i < route.length; i++) {
            if (Line2D.ptSegDist(route[i - 1].x, route[i - 1].y, route[i].x, route[i].y, x, y) < 5) {
                return i;
            }
        }
        return 0;
    }

    // path

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Lays out the path anew if it is out of date.
     */
    public void update() {
        // Without a graph nothing is laid out and the realizer stays dirty.
        if (dirty && getGraph() != null) {
            // Cleared before updateShape, so a call back into update() from the layout returns at
            // once instead of recursing.
            dirty = false;
            path.reset();
            // 0 means no part of the route lies outside the end nodes; the path is then left
            // empty, whatever updateShape put into it.
            if (updateShape(sourceIntersection, targetIntersection) == 0) {
                path.reset();
            }
        }
    }

    /**
     * Marks the path and the labels out of date, and repaints.
     */
    public void invalidate() {
        // The path is laid out again lazily, on the next update(), but the labels are updated now.
        dirty = true;
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).update();
        }
    }

    public GeneralPath getPath() {
        update();
        return path;
    }

    public Point2D getSourceIntersection() {
        // The field itself, not a copy.
        update();
        return sourceIntersection;
    }

    /**
     * Adds the painted path to the renderer's crossing surface.
     */
    public void fillSurface(RenderSurface surface) {
        surface.add(getPath());
    }

    // style

    public ArrowHead getSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(ArrowHead arrow) {
        sourceArrow = arrow;
        invalidate();
    }

    public ArrowHead getTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(ArrowHead arrow) {
        targetArrow = arrow;
        invalidate();
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        // Colour, line type, visibility, highlight and the reversed flag do not mark the path
        // dirty; paint() reads them directly.
        lineColor = color;
    }

    public FontSpec getLineType() {
        return lineType;
    }

    public void setLineType(FontSpec lineType) {
        this.lineType = lineType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A change is reported to the graph's selection listeners.
     */
    public void setSelected(boolean selected) {
        // Listeners hear of a real change only, and only when a graph is bound.
        if (this.selected != selected) {
            this.selected = selected;
            Graph2 graph = getGraph();
            if (graph != null) {
                graph.fireSelectionChanged(edge);
            }
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Whether the path is painted from the target to the source, which turns dash patterns.
     */
    public boolean isReversedPathRendering() {
        return reversedPathRendering;
    }

    public void setReversedPathRendering(boolean reversed) {
        reversedPathRendering = reversed;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * Whether the edge's selection is to be painted into the graphics.
     */
    public static boolean needsHighlight(Label2 edge, Graphics2D g) {
        // True only for a non-null, selected edge.
        return edge != null && edge.isSelected();
    }

    // labels

    public int labelCount() {
        return labels.size();
    }

    /**
     * The first label; a realizer without labels gets one.
     */
    public EdgeModel getLabel() {
        // Has a side effect: asking a realizer without labels for its label adds one.
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        return getLabel(0);
    }

    public EdgeModel getLabel(int index) {
        return (EdgeModel) labels.get(index);
    }

    public EdgeModel createLabel() {
        return new EdgeModel();
    }

    public void addLabel(EdgeModel label) {
        labels.add(label);
        // The label belongs to this realizer from here on.
        label.setOwner(this);
    }

    public void removeLabel(EdgeModel label) {
        if (labels.remove(label)) {
            // The owner is cleared only for a label that was in the list.
            label.setOwner(null);
        }
    }

    public void removeLabel(int index) {
        removeLabel(getLabel(index));
    }

    public String getLabelText() {
        // Checks the count first so that reading the text does not create a label.
        return labelCount() > 0 ? getLabel().getText() : "";
    }

    public void setLabelText(String text) {
        // Creates the first label if there is none.
        getLabel().setText(text);
    }

    // hit tests and bounds

    /**
     * Whether the point lies within 3 of the path, or on a bend.
     */
    public boolean contains(double x, double y) {
        update();
        // Bends are tested first, by their own hit test.
        for (BendCursorImpl c = bends(); c.hasNode(); c.advance()) {
            if (c.bend().contains(x, y)) {
                return true;
            }
        }
        double[] coords = new double[6];
        double lastX = 0;
        double lastY = 0;
        // Flatness 1 turns curves into line segments, so every piece of the path is tested as a
        // SEG_LINETO; a SEG_MOVETO only sets the start of the next segment.
        for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
            int kind = it.currentSegment(coords);
            // Inclusive: a point exactly 3 away counts.
            if (kind == PathIterator.SEG_LINETO && Line2D.ptSegDist(lastX, lastY, coords[0], coords[1], x, y) <= 3) {
                return true;
            }
            lastX = coords[0];
            lastY = coords[1];
        }
        return false;
    }

    public boolean intersects(Rectangle2D r) {
        update();
        // path.intersects tests the path's interior; the second test also accepts a rectangle that
        // encloses the path's non-empty bounds.
        return path.intersects(r) || !path.getBounds2D().isEmpty() && r.contains(path.getBounds2D());
    }

    /**
     * Adds the bounds of path, bends, arrows and labels; a rectangle of negative width counts as
     * empty.
     */
    public void calcUnionRect(Rectangle2D r) {
        update();
        Rectangle2D.Double box = new Rectangle2D.Double();
        box.setFrame(path.getBounds2D());
        // The unclipped route points count only when bound, since getRoute needs the nodes.
        PointD[] route = getGraph() != null ? getRoute() : new PointD[0];
        for (int i = 0; i < route.length; i++) {
            box.add(route[i].x, route[i].y);
        }
        // Pads 5 on every side: a box (10, 10, 20, 0) becomes (5, 5, 30, 10).
        box.add(new Rectangle2D.Double(box.x - 5, box.y - 5, box.width + 10, box.height + 10));
        // A negative width marks r as empty, so it is replaced rather than widened to include its
        // own origin.
        if (r.getWidth() < 0) {
            r.setFrame(box);
        } else {
            r.add(box);
        }
        for (int i = 0; i < labelCount(); i++) {
            // Labels add their bounds straight into r, without the padding.
            getLabel(i).calcUnionRect(r);
        }
    }

    // painting

    /**
     * Paints path, arrows and labels, and the bends of a selected edge; nothing when hidden.
     */
    public void paint(Graphics2D g) {
        if (!isVisible() || getGraph() == null) {
            return;
        }
        update();
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        // Highlight paints red over the line colour; a null colour skips path and arrows, but
        // labels and bends still paint.
        Color color = isHighlighted() ? Color.red : lineColor;
        if (color != null) {
            g.setColor(color);
            // A selected edge is one wider, after truncation: width 1.5 draws as (int) 1.5 + 1 =
            // 2.
            g.setStroke(isSelected() ? FontSpec.getLineType((int) lineType.getLineWidth() + 1, lineType.getType()) : lineType);
            g.draw(path);
            // Restored before the arrows, so they draw with the graphics' own stroke.
            g.setStroke(oldStroke);
            paintArrows(g);
        }
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).paint(g);
        }
        if (isSelected()) {
            for (BendCursorImpl c = bends(); c.hasNode(); c.advance()) {
                c.bend().paint(g);
            }
        }
        g.setColor(oldColor);
    }

    private void paintArrows(Graphics2D g) {
        PointD[] route = getRoute();
        if (route.length < 2) {
            return;
        }
        // each arrow points along the last stretch of the route into its node
        PointD before = route[route.length - 2];
        // Direction from the route point before the end to the border point, so the arrow points
        // into its node: before (0, 0), border (10, 0) gives (10, 0). The source arrow uses the
        // first bend, or the target point when there are no bends.
        targetArrow.draw(g, targetIntersection.x, targetIntersection.y, targetIntersection.x - before.x, targetIntersection.y - before.y);
        PointD after = route[1];
        sourceArrow.draw(g, sourceIntersection.x, sourceIntersection.y, sourceIntersection.x - after.x, sourceIntersection.y - after.y);
    }

    /**
     * A quick sketch, for views zoomed far out: the straight route, without arrows or labels.
     */
    public void paintSketch(Graphics2D g) {
        // Draws the unclipped route from port to port, without update(), so the lines run on into
        // the end nodes.
        if (!isVisible() || getGraph() == null || lineColor == null) {
            return;
        }
        Color old = g.getColor();
        g.setColor(lineColor);
        PointD[] route = getRoute();
        for (int i = 1; i < route.length; i++) {
            g.draw(new Line2D.Double(route[i - 1].x, route[i - 1].y, route[i].x, route[i].y));
        }
        g.setColor(old);
    }

    // state

    /**
     * Writes version 0, the end points, bends, arrows, line and the labels.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        // Version byte first; readState reads every value back in this exact order.
        out.writeByte(0);
        // Port coordinates as stored, relative to the end nodes' centers.
        out.writeDouble(sourcePort.getX());
        out.writeDouble(sourcePort.getY());
        out.writeDouble(targetPort.getX());
        out.writeDouble(targetPort.getY());
        out.writeInt(bendCount());
        for (BendCursorImpl c = bends(); c.hasNode(); c.advance()) {
            out.writeDouble(c.bend().getX());
            out.writeDouble(c.bend().getY());
        }
        out.writeUTF(sourceArrow.getName());
        out.writeUTF(targetArrow.getName());
        // Written as a serialized object, so a null colour is written and read back as null.
        out.writeObject(lineColor);
        // Width as a float, but readState rounds it to a whole number: 1.5 comes back as 2.
        out.writeFloat(lineType.getLineWidth());
        out.writeByte(lineType.getType());
        out.writeInt(labelCount());
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).write(out);
        }
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Any version other than 0 is refused.
        if (in.readByte() != 0) {
            throw new graph.io.VersionException();
        }
        // Java evaluates arguments left to right, so x is read before y.
        sourcePort.setLocation(in.readDouble(), in.readDouble());
        targetPort.setLocation(in.readDouble(), in.readDouble());
        bends.clear();
        for (int i = in.readInt(); i > 0; i--) {
            // Bends are added directly; the single bendsChanged() at the end invalidates for ports
            // and bends together.
            bends.add(new BendImpl(this, in.readDouble(), in.readDouble()));
        }
        setSourceArrow(ArrowHead.forName(in.readUTF()));
        setTargetArrow(ArrowHead.forName(in.readUTF()));
        setLineColor((Color) in.readObject());
        float width = in.readFloat();
        setLineType(FontSpec.getLineType(Math.round(width), in.readByte()));
        // Old labels are removed through removeLabel, which clears their owner.
        while (labelCount() > 0) {
            removeLabel(0);
        }
        for (int i = in.readInt(); i > 0; i--) {
            EdgeModel label = createLabel();
            // Added before reading, so the label has its owner while it reads itself.
            addLabel(label);
            label.read(in);
        }
        bendsChanged();
    }
}
