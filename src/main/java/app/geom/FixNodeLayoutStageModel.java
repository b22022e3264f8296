package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.awt.geom.Rectangle2D;

/**
 * Runs its core and then moves the whole drawing so that the box of the nodes that the data
 * provider under FIXED_NODE_KEY marks keeps the point the fix point policy names: its centre or one
 * of its corners. With edges included the box holds the bends of the edges at those nodes too, with
 * labels the boxes of their edge labels.
 */
public class FixNodeLayoutStageModel extends LayoutStageBase {

    /** Data provider key: marks the nodes whose place is kept. */
    public static final Object FIXED_NODE_KEY = "app.geom.FixNodeLayoutStageModel.FIXED_NODE_KEY";

    public static final byte FIX_POINT_POLICY_CENTER = 0;

    public static final byte FIX_POINT_POLICY_UPPER_LEFT = 1;

    public static final byte FIX_POINT_POLICY_UPPER_RIGHT = 2;

    public static final byte FIX_POINT_POLICY_LOWER_RIGHT = 3;

    public static final byte FIX_POINT_POLICY_LOWER_LEFT = 4;

    /**
     * Without a set policy, the centre of the box is kept.
     */
    private byte fixPointPolicy = FIX_POINT_POLICY_CENTER;

    private boolean includingEdges;

    private boolean includingLabels;

    public byte getFixPointPolicy() {
        return fixPointPolicy;
    }

    public void setFixPointPolicy(byte policy) {
        fixPointPolicy = policy;
    }

    public boolean isIncludingEdges() {
        return includingEdges;
    }

    public void setIncludingEdges(boolean includingEdges) {
        this.includingEdges = includingEdges;
    }

    public boolean isIncludingLabels() {
        return includingLabels;
    }

    public void setIncludingLabels(boolean includingLabels) {
        this.includingLabels = includingLabels;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // The same point is measured before and after the core. Their difference is the shift
        // applied to the whole drawing.
        PointD before = fixPoint(graph);
        doLayoutCore(graph);
        PointD after = fixPoint(graph);
        // Without the data provider or without a marked node, the drawing stays as the core left
        // it.
        if (before == null || after == null) {
            return;
        }
        // For example, before (100, 50) and after (130, 20) give a shift of (-30, 30).
        double dx = before.x - after.x;
        double dy = before.y - after.y;
        for (int i = 0; i < graph.getNodeArray().length; i++) {
            graph.moveBy(graph.getNodeArray()[i], dx, dy);
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            Path path = graph.edgeRealizerOf(edges.getNode());
            // Only bends are moved. The end points are relative to node centres, so they move with
            // the nodes.
            for (int i = 0; i < path.pointCount(); i++) {
                path.setPoint(i, path.getPoint(i).x + dx, path.getPoint(i).y + dy);
            }
        }
    }

    /**
     * The point of the box of the fixed nodes that the policy names, or null without fixed nodes.
     */
    private PointD fixPoint(LayoutGraphModel graph) {
        Handle fixed = graph.entryFor(FIXED_NODE_KEY);
        if (fixed == null) {
            return null;
        }
        Rectangle2D box = null;
        GraphNode[] nodes = graph.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            if (!fixed.getBool(nodes[i])) {
                continue;
            }
            // box is null until the first fixed node, so a null box at the end means none was
            // marked.
            box = LayoutGraphModel.add(box, new Rectangle2D.Double(graph.getX(nodes[i]), graph.getY(nodes[i]), graph.getWidth(nodes[i]), graph.getHeight(nodes[i])));
            for (EdgeIterator edges = nodes[i].edges(); edges.hasNode(); edges.advance()) {
                TreeEntry edge = edges.getNode();
                // Every edge at a fixed node counts, fixed at the other end or not. Its bends are
                // added as zero-size boxes.
                if (includingEdges) {
                    Path path = graph.edgeRealizerOf(edge);
                    for (int j = 0; j < path.pointCount(); j++) {
                        box = LayoutGraphModel.add(box, new Rectangle2D.Double(path.getPoint(j).x, path.getPoint(j).y, 0, 0));
                    }
                }
                if (includingLabels) {
                    EdgeLabelLayoutModel[] labels = graph.getEdgeLabels(edge);
                    for (int j = 0; labels != null && j < labels.length; j++) {
                        Rect r = labels[j].getAbsoluteBox().getBounds();
                        box = LayoutGraphModel.add(box, new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
                    }
                }
            }
        }
        if (box == null) {
            return null;
        }
        // y grows downward, so upper means the minimum y.
        switch (fixPointPolicy) {
            case FIX_POINT_POLICY_UPPER_LEFT:
                return new PointD(box.getMinX(), box.getMinY());
            case FIX_POINT_POLICY_UPPER_RIGHT:
                return new PointD(box.getMaxX(), box.getMinY());
            case FIX_POINT_POLICY_LOWER_RIGHT:
                return new PointD(box.getMaxX(), box.getMaxY());
            case FIX_POINT_POLICY_LOWER_LEFT:
                return new PointD(box.getMinX(), box.getMaxY());
            // Any other policy value falls back to the centre.
            default:
                return new PointD(box.getCenterX(), box.getCenterY());
        }
    }
}
