package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.MultiStageLayouter;
import app.geom.PointD;
import app.geom.cage.constraint.Constraint;
import app.geom.cage.constraint.ImageRenderer;
import app.geom.cage.constraint.LayoutContext;
import app.geom.cage.constraint.RestrictionTarget;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A force-directed layouter. Each node starts from a Particle that LayoutRunner scatters around
 * the restriction's area; then, round by round, the springs of a SpringGraph pull the ends of
 * each edge to a gap of EDGE_LENGTH between their boxes and push other nodes that come nearer
 * than twice that apart, while the output restriction keeps every node where it allows.
 * Nodes that LayoutKeys.fixed marks keep their place; with a provider under the key movable
 * registered, so do the nodes it answers false for.
 */
public class EdgeSorter extends MultiStageLayouter implements RestrictionTarget, LayoutContext {

    /** An obfuscator's control-flow flag, always false. */
    static boolean short_circuit;

    /**
     * Marks the nodes that the layouters of this package place; the others stay.
     */
    public static final Object movable = "EdgeSorter.fixed";

    /**
     * The gap wanted between the boxes of an edge's ends. Twice this is the gap kept between other
     * nearby nodes.
     */
    static final double EDGE_LENGTH = 40;

    private static final double PADDING = 10;

    /**
     * An upper bound; the loop may stop earlier once the springs settle.
     */
    private static final int ROUNDS = 300;

    /**
     * A fixed seed gives the same start for the same graph on every run.
     */
    private static final long SEED = 42;

    private MoreColorsAction restriction = MoreColorsAction.NONE;

    private final List in = new ArrayList();

    private final List out = new ArrayList();

    private Rectangle2D area;

    private double aspectRatio;

    private SpringGraph springs;

    public EdgeSorter() {
        // The fixed node constraint is always the first input constraint.
        in.add(new FixedNodeConstraint(movable));
    }

    public void setOutputRestriction(MoreColorsAction restriction) {
        this.restriction = restriction;
    }

    protected boolean canLayoutCore(LayoutGraphModel graph) {
        return true;
    }

    protected void layoutCore(LayoutGraphModel graph) {
        // With no nodes nothing is placed and no restriction is pushed.
        if (graph.nodeCount() == 0) {
            return;
        }
        // Clears the area and ratio of an earlier run before the restriction sets its own.
        reset();
        restriction.applyTo(this);
        // The finally block pops these constraints again, even when the run fails.
        restriction.pushRestriction(this, graph);
        try {
            springs = new SpringGraph(graph, PADDING);
            ImageRenderer renderer = new ImageRenderer(graph);
            apply(in, renderer);
            start(graph, renderer);
            apply(out, renderer);
            for (int round = 0; round < ROUNDS && renderer.getCount() > 0; round++) {
                // Springs are rebuilt every round, since which nodes are near each other changes
                // as they move.
                addSprings(graph);
                double energy = springs.relax();
                // The longest move allowed shrinks each round: 80 in round 0, 40 at round 150,
                // near 0 at the end.
                double limit = 2 * EDGE_LENGTH * (ROUNDS - round) / ROUNDS;
                for (Iterator it = springs.getFreeNodes().iterator(); it.hasNext();) {
                    LayoutNode node = (LayoutNode) it.next();
                    PointD from = node.position();
                    // Each move passes through the node's constraint, which may shorten or
                    // redirect it.
                    node.moveTo(renderer.constraintFor(node.getNode()).moved(from, node.target(limit)));
                }
                apply(out, renderer);
                // Stops early once the energy per spring falls below 0.1.
                if (energy < 0.1 * springs.getSpringCount()) {
                    break;
                }
            }
            springs.commitFreeNodes();
            // Only an aspect ratio restriction sets a positive ratio.
            if (aspectRatio > 0) {
                stretch(graph, renderer);
            }
        } finally {
            restriction.popRestriction(this, graph);
            // Cleared here, so getCenter and setCenter work only during a run.
            springs = null;
        }
    }

    /**
     * Puts the free nodes on their particles, around the center of the restriction's area, as far
     * as their constraints let them go.
     */
    private void start(LayoutGraphModel graph, ImageRenderer renderer) {
        // The scatter's unit length. Example: a 300 by 200 area with 25 nodes gives 200 / (0.9 *
        // 5), about 44.4. With no area it is EDGE_LENGTH.
        double extent = area == null ? EDGE_LENGTH : Math.min(area.getWidth(), area.getHeight()) / (0.9 * Math.sqrt(graph.nodeCount()));
        Particle[] particles = new LayoutRunner(graph, SEED, (byte) 0, extent).run();
        for (int i = 0; i < particles.length; i++) {
            Particle p = particles[i];
            // Particles lie around the origin; with an area they are shifted to its center.
            PointD to = area == null ? new PointD(p.x, p.y) : new PointD(area.getCenterX() + p.x, area.getCenterY() + p.y);
            setCenter(p.vertex, renderer.constraintFor(p.vertex).moved(getCenter(p.vertex), to));
        }
    }

    /**
     * A spring for each edge, and a pushing spring for each pair of other nodes near each other;
     * the nodes are taken in NodeComparator's order, so the pairs farther apart in x are skipped.
     */
    private void addSprings(LayoutGraphModel graph) {
        springs.reset();
        double largest = 0;
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            largest = Math.max(largest, Math.max(graph.getWidth(nodes.getOwner()), graph.getHeight(nodes.getOwner())));
        }
        // Pairs farther apart than this in x or y get no pushing spring. Example: a largest side
        // of 30 gives 80 + 30 + 10 = 120.
        double window = 2 * EDGE_LENGTH + largest + PADDING;
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            // Loops get no spring.
            if (!edge.isLoop()) {
                springs.addSpring(springs.nodeFor(edge.getStartNode()), springs.nodeFor(edge.getEndNode())).setLength(EDGE_LENGTH, false);
            }
        }
        LayoutNode[] sorted = springs.copyNodes();
        Arrays.sort(sorted, new NodeComparator());
        for (int i = 0; i < sorted.length; i++) {
            // The nodes are sorted by x, so the inner loop can stop at the first node past the
            // window.
            for (int j = i + 1; j < sorted.length && sorted[j].getX() - sorted[i].getX() < window; j++) {
                GraphNode a = sorted[i].getNode();
                GraphNode b = sorted[j].getNode();
                // Pairs joined by an edge in either direction already have an edge spring.
                if (Math.abs(sorted[j].getY() - sorted[i].getY()) < window && graph.findEdge(a, b) == null && graph.findEdge(b, a) == null) {
                    springs.addSpring(sorted[i], sorted[j]).setLength(2 * EDGE_LENGTH, true);
                }
            }
        }
    }

    private void apply(List constraints, ImageRenderer renderer) {
        for (Iterator it = constraints.iterator(); it.hasNext();) {
            ((Constraint) it.next()).apply(this, renderer);
        }
    }

    /**
     * Spreads the free nodes along one axis until the box of the drawing has the aspect ratio.
     */
    private void stretch(LayoutGraphModel graph, ImageRenderer renderer) {
        BoundsProvider bounds = new BoundsProvider(this);
        // At most five passes, since constraints can take back part of each spread.
        for (int step = 0; step < 5; step++) {
            Rectangle2D box = null;
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                Rectangle2D r = bounds.boundsOf(graph, nodes.getOwner(), null);
                box = box == null ? r : box.createUnion(r);
                minX = Math.min(minX, r.getCenterX());
                maxX = Math.max(maxX, r.getCenterX());
                minY = Math.min(minY, r.getCenterY());
                maxY = Math.max(maxY, r.getCenterY());
            }
            // When the box is narrower than the ratio asks, x is spread; otherwise y is spread.
            double wide = box.getWidth() / box.getHeight() < aspectRatio ? 1 : 0;
            double spread = wide > 0 ? maxX - minX : maxY - minY;
            // The center span that gives the ratio, keeping what the boxes add beyond the centers.
            // Example: ratio 2, box 100 by 80, x span 60 give 160 - 40 = 120.
            double wanted = wide > 0 ? aspectRatio * box.getHeight() - (box.getWidth() - spread)
                    : box.getWidth() / aspectRatio - (box.getHeight() - spread);
            // Stops when all centers share the axis, or the span is within half a unit of the
            // wanted one.
            if (spread <= 0 || Math.abs(wanted - spread) < 0.5) {
                return;
            }
            // The factor about the box center: 120 / 60 = 2 in the example.
            double f = wanted / spread;
            for (Iterator it = springs.getFreeNodes().iterator(); it.hasNext();) {
                GraphNode node = ((LayoutNode) it.next()).getNode();
                PointD from = graph.getCenter(node);
                PointD to = new PointD(wide > 0 ? box.getCenterX() + (from.x - box.getCenterX()) * f : from.x,
                        wide > 0 ? from.y : box.getCenterY() + (from.y - box.getCenterY()) * f);
                graph.setCenter(node, renderer.constraintFor(node).moved(from, to));
            }
        }
    }

    public PointD getCenter(GraphNode node) {
        return springs.positionOf(node);
    }

    public void setCenter(GraphNode node, PointD center) {
        LayoutNode layoutNode = springs.nodeFor(node);
        // Fixed nodes ignore every move, the constraints' included.
        if (!layoutNode.isFixed()) {
            layoutNode.moveTo(center);
        }
    }

    public void addIn(Constraint constraint) {
        in.add(constraint);
    }

    public void addOut(Constraint constraint) {
        out.add(constraint);
    }

    public void removeIn(Constraint constraint) {
        in.remove(constraint);
    }

    public void removeOut(Constraint constraint) {
        out.remove(constraint);
    }

    void setRect(double x, double y, double width, double height) {
        area = new Rectangle2D.Double(x, y, width, height);
    }

    void setCircle(double x, double y, double radius) {
        area = new Rectangle2D.Double(x - radius, y - radius, 2 * radius, 2 * radius);
    }

    void setEllipse(double x, double y, double width, double height) {
        setRect(x, y, width, height);
    }

    void setAspectRatio(double ratio) {
        aspectRatio = ratio;
    }

    void reset() {
        area = null;
        aspectRatio = 0;
    }
}
