package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.geom.Bounds;
import app.geom.LayoutSource;
import app.geom.Path;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the nodes and bends of a view's graph, frame by frame, from where they are to the places
 * that a layout gives them; eased, the move starts and ends slowly. With a smooth view transform
 * the view moves along: to the focus node's new place if there is one, else to the middle of the
 * new layout, zoomed to show it unless the zoom factor is kept. Labels whose animation is off are
 * hidden while the nodes and edges move.
 */
public class LayoutMorphAnimation implements Animation {

    private GraphView view;

    private LayoutSource layout;

    private boolean eased = true;

    private long time = 1000;

    private GraphNode focusNode;

    private boolean smoothViewTransform = true;

    private boolean keepZoomFactor;

    private boolean edgeLabelAnimation = true;

    private boolean nodeLabelAnimation = true;

    private final List nodes = new ArrayList();

    private final List edges = new ArrayList();

    /**
     * Per node x, y, width and height; per edge the source and target point, then the bends.
     */
    private final List from = new ArrayList();

    /**
     * Same layout as from: entry i for node i, entry nodes.size() + i for edge i.
     */
    private final List to = new ArrayList();

    private final List hiddenLabels = new ArrayList();

    private double fromZoom;

    private double toZoom;

    private Point2D fromCenter;

    private Point2D toCenter;

    public boolean isEasedExecution() {
        return eased;
    }

    public void setEasedExecution(boolean eased) {
        this.eased = eased;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public GraphNode getFocusNode() {
        return focusNode;
    }

    public void setFocusNode(GraphNode focusNode) {
        this.focusNode = focusNode;
    }

    public boolean isSmoothViewTransform() {
        return smoothViewTransform;
    }

    public void setSmoothViewTransform(boolean smoothViewTransform) {
        this.smoothViewTransform = smoothViewTransform;
    }

    public boolean isKeepZoomFactor() {
        return keepZoomFactor;
    }

    public void setKeepZoomFactor(boolean keepZoomFactor) {
        this.keepZoomFactor = keepZoomFactor;
    }

    public boolean isEdgeLabelAnimationEnabled() {
        return edgeLabelAnimation;
    }

    public void setEdgeLabelAnimationEnabled(boolean enabled) {
        edgeLabelAnimation = enabled;
    }

    public boolean isNodeLabelAnimationEnabled() {
        return nodeLabelAnimation;
    }

    public void setNodeLabelAnimationEnabled(boolean enabled) {
        nodeLabelAnimation = enabled;
    }

    /**
     * Plays the morph of the view's graph to the layout.
     */
    public void execute(GraphView view, LayoutSource layout) {
        this.view = view;
        this.layout = layout;
        execute();
    }

    /**
     * Plays the morph to the layout given last.
     */
    public void execute() {
        // Uses the view and layout of the last execute(view, layout); before that call there are
        // none.
        new AnimationPlayer().animate(this);
    }

    /**
     * Notes where everything is and where it goes; an edge gets as many bends as its new path
     * has, spread along its old one.
     */
    public void prepare() {
        Graph2 graph = view.getGraph();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            ShapeNode r = graph.getNodeRealizer(c.getOwner());
            Bounds b = layout.locate(c.getOwner());
            nodes.add(r);
            from.add(new double[] {r.getX(), r.getY(), r.getWidth(), r.getHeight()});
            // A node the layout does not place shares its from array as target, so it stays where
            // it is.
            to.add(b == null ? from.get(from.size() - 1) : new double[] {b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight()});
            hideLabels(!nodeLabelAnimation, r.labelCount(), r, null);
        }
        for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
            Label2 r = graph.getEdgeRealizer(c.getNode());
            Path p = layout.measure(c.getNode());
            // An edge without a new path is not moved and gets no entries in from or to; its
            // labels are still hidden as set.
            if (p != null) {
                // Before pathOf(r), so that the old and new arrays have the same number of bends
                // and line up entry by entry.
                respread(r, p.pointCount());
                edges.add(r);
                from.add(pathOf(r));
                to.add(pathOf(p));
            }
            hideLabels(!edgeLabelAnimation, r.labelCount(), null, r);
        }
        fromZoom = view.getZoom();
        fromCenter = view.getCenter();
        // Without a smooth view transform, or without a box, the view stays as it is.
        toZoom = fromZoom;
        toCenter = fromCenter;
        if (smoothViewTransform) {
            double[] box = box();
            if (box != null) {
                toCenter = new Point2D.Double(box[0] + box[2] / 2, box[1] + box[3] / 2);
                if (!keepZoomFactor && view.getWidth() > 0 && view.getHeight() > 0) {
                    // Fits the box plus a margin of 20, but never zooms in past 1: view 800 by
                    // 600, box 1580 by 380 gives min(1, 800 / 1600, 600 / 400) = 0.5.
                    toZoom = Math.min(1, Math.min(view.getWidth() / (box[2] + 20), view.getHeight() / (box[3] + 20)));
                }
            }
        }
    }

    public void apply(double rate) {
        // Cosine easing: 0 and 1 stay put, 0.5 gives 0.5, 0.25 gives about 0.146.
        double t = eased ? (1 - Math.cos(Math.PI * rate)) / 2 : rate;
        for (int i = 0; i < nodes.size(); i++) {
            double[] f = (double[]) from.get(i);
            double[] g = (double[]) to.get(i);
            ((ShapeNode) nodes.get(i)).setFrame(mix(f[0], g[0], t), mix(f[1], g[1], t), mix(f[2], g[2], t), mix(f[3], g[3], t));
        }
        for (int i = 0; i < edges.size(); i++) {
            // Edge entries follow all node entries.
            double[] f = (double[]) from.get(nodes.size() + i);
            double[] g = (double[]) to.get(nodes.size() + i);
            Label2 r = (Label2) edges.get(i);
            r.setSourcePoint(new PointD(mix(f[0], g[0], t), mix(f[1], g[1], t)));
            r.setTargetPoint(new PointD(mix(f[2], g[2], t), mix(f[3], g[3], t)));
            for (int j = 0; j < r.pointCount(); j++) {
                r.setPoint(j, mix(f[4 + 2 * j], g[4 + 2 * j], t), mix(f[5 + 2 * j], g[5 + 2 * j], t));
            }
        }
        if (smoothViewTransform) {
            view.setZoom(mix(fromZoom, toZoom, t));
            view.setCenter(mix(fromCenter.getX(), toCenter.getX(), t), mix(fromCenter.getY(), toCenter.getY(), t));
        }
        // Refreshed every frame, since nodes and bends have moved.
        view.getGraph().refreshHandles();
    }

    /**
     * Puts everything in its final place and shows the hidden labels again.
     */
    public void finish() {
        // Both curves give t = 1 at rate 1, so everything ends exactly on its target.
        apply(1);
        for (int i = 0; i < hiddenLabels.size(); i++) {
            ((ElementModel) hiddenLabels.get(i)).setVisible(true);
        }
        // prepare() appends, so the lists are emptied for the next run.
        nodes.clear();
        edges.clear();
        from.clear();
        to.clear();
        hiddenLabels.clear();
        view.getGraph().refreshHandles();
    }

    private static double mix(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private void hideLabels(boolean hide, int count, ShapeNode node, Label2 edge) {
        // With hide false the loop does nothing.
        for (int i = 0; hide && i < count; i++) {
            ElementModel label = node != null ? (ElementModel) node.getLabel(i) : edge.getLabel(i);
            // Only labels that were visible are collected, so a label hidden beforehand stays
            // hidden after finish().
            if (label.isVisible()) {
                label.setVisible(false);
                hiddenLabels.add(label);
            }
        }
    }

    /**
     * The box of the target places: around the focus node if there is one, else around all.
     */
    private double[] box() {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < nodes.size(); i++) {
            // A focus node that is not in the graph matches nothing, so there is no box and the
            // view stays.
            if (focusNode == null || ((ShapeNode) nodes.get(i)).getNode() == focusNode) {
                double[] g = (double[]) to.get(i);
                minX = Math.min(minX, g[0]);
                minY = Math.min(minY, g[1]);
                maxX = Math.max(maxX, g[0] + g[2]);
                maxY = Math.max(maxY, g[1] + g[3]);
            }
        }
        // minX > maxX means no node was taken in.
        return minX > maxX ? null : new double[] {minX, minY, maxX - minX, maxY - minY};
    }

    private static double[] pathOf(Path p) {
        // 4 values for the end points, then 2 per bend: 2 bends give 8 doubles.
        double[] path = new double[4 + 2 * p.pointCount()];
        path[0] = p.getSourcePoint().x;
        path[1] = p.getSourcePoint().y;
        path[2] = p.getTargetPoint().x;
        path[3] = p.getTargetPoint().y;
        for (int j = 0; j < p.pointCount(); j++) {
            path[4 + 2 * j] = p.getPoint(j).x;
            path[5 + 2 * j] = p.getPoint(j).y;
        }
        return path;
    }

    /**
     * Gives the edge the number of bends, spread evenly over the length of its route.
     */
    static void respread(Label2 r, int count) {
        // An edge that already has the right count keeps its bends where they are.
        if (r.pointCount() == count) {
            return;
        }
        // Read before clearPoints(), which changes the route.
        PointD[] route = r.getRoute();
        // Running lengths from the source point: lengths[0] is 0, the last entry is the whole
        // length.
        double[] lengths = new double[route.length];
        for (int i = 1; i < route.length; i++) {
            lengths[i] = lengths[i - 1] + Math.hypot(route[i].x - route[i - 1].x, route[i].y - route[i - 1].y);
        }
        r.clearPoints();
        for (int k = 1, i = 1; k <= count; k++) {
            // Bend k sits at k / (count + 1) of the length: length 90 with 2 bends gives 30 and
            // 60.
            double at = lengths[route.length - 1] * k / (count + 1);
            // i only moves forward, since the positions grow with k.
            while (i < route.length - 1 && lengths[i] < at) {
                i++;
            }
            // A segment of zero length gives 0 instead of a division by zero.
            double part = lengths[i] == lengths[i - 1] ? 0 : (at - lengths[i - 1]) / (lengths[i] - lengths[i - 1]);
            r.addPoint(mix(route[i - 1].x, route[i].x, part), mix(route[i - 1].y, route[i].y, part));
        }
    }
}
