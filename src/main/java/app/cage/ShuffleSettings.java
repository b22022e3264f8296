package app.cage;

import app.geom.Layouter;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.Rect;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

/**
 * The shuffle layouter: moves overlapping nodes apart until every two keep the minimal node
 * distance, or the larger distance that the SHUFFLE_KEY provider gives a node. StressSolver finds
 * the overlapping pairs, round by round. The horizontal overlap criterion says how a pair moves
 * apart: 0 along the axis on which their intersection is narrower, 1 along the line through
 * their centers, 2 by the shorter of those moves. With sibling adjustment both nodes of a pair
 * take half the move, else the later node takes it all. With scaling enabled the drawing is first
 * spread about its center, by at most the scale limit. Nodes that a provider under
 * EdgeSorter.movable answers false for stay.
 */
public class ShuffleSettings implements Layouter {

    /**
     * A node's distance to the others, where larger than the minimal node distance.
     */
    public static final Object SHUFFLE_KEY = "ShuffleSettings.SHUFFLE_KEY";

    /**
     * An upper bound; the loop ends earlier once no overlapping pair is left.
     */
    private static final int ROUNDS = 1000;

    double[] centerX;

    double[] centerY;

    double[] widths;

    double[] heights;

    private double minimalNodeDistance = 10;

    private byte horizontalOverlapCriterion;

    private boolean scalingEnabled;

    private double scaleLimit = 1;

    private boolean siblingAdjustment = true;

    static double margin(ShuffleSettings layout) {
        return layout.minimalNodeDistance;
    }

    public double getMinimalNodeDistance() {
        return minimalNodeDistance;
    }

    public byte getHorizontalOverlapCriterion() {
        return horizontalOverlapCriterion;
    }

    public void setHorizontalOverlapCriterion(byte criterion) {
        horizontalOverlapCriterion = criterion;
    }

    public void setScalingEnabled(boolean enabled) {
        scalingEnabled = enabled;
    }

    public void setScaleLimit(double limit) {
        scaleLimit = limit;
    }

    public void setSiblingAdjustment(boolean adjust) {
        siblingAdjustment = adjust;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        GraphNode[] nodes = graph.getNodeArray();
        int n = nodes.length;
        centerX = new double[n];
        centerY = new double[n];
        widths = new double[n];
        heights = new double[n];
        boolean[] movable = new boolean[n];
        Handle distances = graph.entryFor(SHUFFLE_KEY);
        Graph2 pairs = new Graph2();
        GraphNode[] handles = new GraphNode[n];
        for (int i = 0; i < n; i++) {
            NodeBounds bounds = new NodeBounds(this, nodes[i], graph);
            Rect box = bounds.getBounds();
            // Only a provider value above the minimal distance widens the box. Example: 25 with a
            // minimal 10 adds 15; 8 adds nothing.
            double extra = distances == null ? 0 : Math.max(0, distances.getDouble(nodes[i]) - minimalNodeDistance);
            widths[i] = box.getWidth() + extra;
            heights[i] = box.getHeight() + extra;
            centerX[i] = box.getX() + box.getWidth() / 2;
            centerY[i] = box.getY() + box.getHeight() / 2;
            movable[i] = bounds.isMovable();
            // The pair graph node created at step i stands for node i; separate uses its index as
            // the array index.
            handles[i] = pairs.createNode();
        }
        DoubleMap stresses = pairs.createNodeMap();
        Property weights = pairs.createEdgeMap();
        StressSolver solver = new StressSolver(this, pairs, handles, stresses, weights);
        solver.solve();
        // Spreads only when some stress exceeds 1 and the limit allows more than 1. The factor is
        // capped by the limit.
        if (scalingEnabled && solver.getMaxStress() > 1 && scaleLimit > 1) {
            spread(Math.min(solver.getMaxStress(), scaleLimit), movable);
            solver.refreshBounds();
            // Overlaps are found again after the spread.
            solver.solve();
        }
        // The loop ends once the solver leaves no overlapping pair.
        for (int round = 0; round < ROUNDS && pairs.edgeCount() > 0; round++) {
            // A round sums the moves of all pairs before any center changes, so the order of the
            // pairs does not matter.
            double[] moveX = new double[n];
            double[] moveY = new double[n];
            for (EdgeIterator edges = pairs.edges(); edges.hasNode(); edges.advance()) {
                TreeEntry pair = edges.getNode();
                separate(pair.getStartNode().index(), pair.getEndNode().index(), weights.getDouble(pair), movable, moveX, moveY);
            }
            for (int i = 0; i < n; i++) {
                centerX[i] += moveX[i];
                centerY[i] += moveY[i];
            }
            solver.refreshBounds();
            solver.solve();
        }
        // Nodes that are not movable are never written back.
        for (int i = 0; i < n; i++) {
            if (movable[i]) {
                graph.setCenter(nodes[i], new PointD(centerX[i], centerY[i]));
            }
        }
    }

    private void spread(double factor, boolean[] movable) {
        double mx = 0, my = 0;
        for (int i = 0; i < centerX.length; i++) {
            // The center of the spread is the mean of all centers, those of fixed nodes included.
            mx += centerX[i] / centerX.length;
            my += centerY[i] / centerY.length;
        }
        for (int i = 0; i < centerX.length; i++) {
            if (movable[i]) {
                // Example: factor 1.5 and mean x 100 take a node at 140 to 160.
                centerX[i] = mx + (centerX[i] - mx) * factor;
                centerY[i] = my + (centerY[i] - my) * factor;
            }
        }
    }

    /**
     * Adds the moves that take nodes i and j apart by as much as the criterion takes to end their
     * overlap; the moves of all pairs of a round are summed before any is made.
     */
    private void separate(int i, int j, double stress, boolean[] movable, double[] moveX, double[] moveY) {
        double dx = centerX[j] - centerX[i];
        double dy = centerY[j] - centerY[i];
        double distance = Math.sqrt(dx * dx + dy * dy);
        // a little more than the overlap, so the boxes do not stay touching by a rounding error
        double overlapX = (widths[i] + widths[j]) / 2 - Math.abs(dx) + 1.0E-6;
        double overlapY = (heights[i] + heights[j]) / 2 - Math.abs(dy) + 1.0E-6;
        // The axis move goes along the axis with the smaller overlap, away from i. Ties go to y.
        double mx = overlapX < overlapY ? (dx < 0 ? -overlapX : overlapX) : 0;
        double my = overlapX < overlapY ? 0 : (dy < 0 ? -overlapY : overlapY);
        // The extra center distance the pair needs. Example: stress 1.25 at distance 40 gives 10.
        double along = (stress - 1) * distance + 1.0E-6;
        // Criterion 1 always moves along the center line, and criterion 2 when that move is
        // shorter. Coinciding centers always get the axis move.
        boolean central = distance > 0 && (horizontalOverlapCriterion == 1
                || horizontalOverlapCriterion == 2 && along < Math.min(overlapX, overlapY));
        if (central) {
            mx = dx / distance * along;
            my = dy / distance * along;
        }
        // i takes all of the move when j is fixed and none when i is fixed. Otherwise i takes half
        // with sibling adjustment, or j takes it all.
        double shareOfI = !movable[j] ? 1 : !movable[i] ? 0 : siblingAdjustment ? 0.5 : 0;
        // When both nodes are fixed, neither moves.
        if (movable[i] || movable[j]) {
            moveX[i] -= mx * shareOfI;
            moveY[i] -= my * shareOfI;
            moveX[j] += mx * (1 - shareOfI);
            moveY[j] += my * (1 - shareOfI);
        }
    }
}
