package app.table;

import app.geom.PointD;
import app.geom.Rect;
import app.geom.YDimensionModel;
import app.treemap.EdgeCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Snaps the mouse while a label is moved, so that the label's middle comes onto the middle of one
 * of its model's places when it is within the snap distance of one: for a free node label the
 * middle and the side middles of its node.
 */
public class LabelSnapper {

    private double nodeLabelSnapDistance = 10;

    private double edgeLabelSnapDistance = 10;

    private PointD start;

    private PointD middle;

    private boolean edgeLabel;

    /**
     * Candidate positions of the label's middle, in graph coordinates; empty outside a move.
     */
    private final List places = new ArrayList();

    public double getNodeLabelSnapDistance() {
        return nodeLabelSnapDistance;
    }

    public void setNodeLabelSnapDistance(double distance) {
        nodeLabelSnapDistance = distance;
    }

    public double getEdgeLabelSnapDistance() {
        return edgeLabelSnapDistance;
    }

    public void setEdgeLabelSnapDistance(double distance) {
        edgeLabelSnapDistance = distance;
    }

    /**
     * Starts the move of the node label from the mouse point.
     */
    public void initializeNodeLabelMove(PointD mouse, Label label) {
        begin(mouse, label, false);
        ShapeNode node = label.getContainer();
        if (label.isFree()) {
            // i = 0 is the center, 1 the left and 2 the right side middle, 3 the top and 4 the
            // bottom: center (50, 50), width 40 gives (30, 50) for i = 1.
            for (int i = 0; i < 5; i++) {
                places.add(new PointD(node.getCenterX() + (i == 1 ? -1 : i == 2 ? 1 : 0) * node.getWidth() / 2,
                    node.getCenterY() + (i == 3 ? -1 : i == 4 ? 1 : 0) * node.getHeight() / 2));
            }
            return;
        }
        // A label that is not free gets the middle of each box its model gives for one of its
        // positions.
        byte[] positions = Label.positionsFor(label.getModelType());
        for (int i = 0; i < positions.length; i++) {
            add(label.getModel().boundsFor(new YDimensionModel(label.getWidth(), label.getHeight()), node, Byte.valueOf(positions[i])).getBounds());
        }
    }

    /**
     * Starts the move of the edge label from the mouse point.
     */
    public void initializeEdgeLabelMove(PointD mouse, EdgeModel label) {
        begin(mouse, label, true);
        Label2 edge = label.getOwner();
        for (EdgeCollection c = label.getLabelCandidates(label, edge, edge.getSourceNode(), edge.getTargetNode()).cursor(); c.hasNode(); c.advance()) {
            app.geom.LabelCandidateModel candidate = (app.geom.LabelCandidateModel) c.getValue();
            places.add(new PointD(candidate.getX() + candidate.getWidth() / 2, candidate.getY() + candidate.getHeight() / 2));
        }
    }

    private void begin(PointD mouse, ElementModel label, boolean edgeLabel) {
        // Starting a move drops the places of any earlier one.
        cleanUp();
        start = mouse;
        Rect box = label.getAbsoluteBox().getBounds();
        middle = new PointD(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2);
        this.edgeLabel = edgeLabel;
    }

    private void add(Rect box) {
        places.add(new PointD(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2));
    }

    public PointD adjustMouseCoordinates(PointD mouse) {
        return adjustMouseCoordinates(new ArrayList(), mouse);
    }

    /**
     * The mouse point that brings the label's middle onto the nearest of its model's places within
     * the snap distance, which is added to the list; the point itself if none is near.
     */
    public PointD adjustMouseCoordinates(List snapped, PointD mouse) {
        // Outside a move the mouse passes through unchanged.
        if (start == null) {
            return mouse;
        }
        // Where the label's middle would be: its middle at the start plus the mouse's travel since
        // then.
        double x = middle.x + mouse.x - start.x;
        double y = middle.y + mouse.y - start.y;
        PointD best = null;
        // Starts at the snap distance, so only places within it count; with <=, a later place at
        // the same distance wins.
        double bestDistance = edgeLabel ? edgeLabelSnapDistance : nodeLabelSnapDistance;
        for (Iterator it = places.iterator(); it.hasNext();) {
            PointD p = (PointD) it.next();
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        if (best == null) {
            return mouse;
        }
        snapped.add(best);
        // The mouse is shifted by the same offset as the middle: a middle at (103, 50) snapping to
        // (100, 50) moves the mouse 3 to the left.
        return new PointD(mouse.x + best.x - x, mouse.y + best.y - y);
    }

    /**
     * Ends the move.
     */
    public void cleanUp() {
        start = null;
        middle = null;
        places.clear();
    }
}
