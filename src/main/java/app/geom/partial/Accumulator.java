package app.geom.partial;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.Layouter;
import app.geom.Margins;
import app.geom.OrientationStage;
import app.geom.PointD;
import app.geom.Rect;
import app.geom.grouping.KeyCache;
import app.layout.NodeInsets;
import app.layout.segment.EdgeRouter;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The partial layouter: places the nodes that the graph marks as partial (PARTIAL_NODES_KEY)
 * into the drawing of the other nodes, which stay where they are. The partial nodes are laid out
 * component by component with the core layouter; each component goes, turned or mirrored where
 * that brings it nearer to its fixed neighbours, to the free place nearest to its target: the
 * barycenter of its fixed neighbours, or where the sketch has it. Then the edges between the
 * components and the rest are routed by the edge router. A partial node may lie in its fixed group
 * nodes (see GroupingKeys), which grow to hold it where fixed group resizing is enabled.
 */
public class Accumulator extends LayoutStageBase {

    /**
     * Data provider key: true for the nodes to place.
     */
    public static final Object PARTIAL_NODES_KEY = "app.geom.partial.Accumulator.PARTIAL_NODES_KEY";

    /** Positioning strategy: the barycenter of the fixed neighbours. */
    public static final byte SUBGRAPH_POSITIONING_STRATEGY_BARYCENTER = 0;

    /** Positioning strategy: where the sketch, the nodes' current places, has them. */
    public static final byte SUBGRAPH_POSITIONING_STRATEGY_FROM_SKETCH = 1;

    /** Component assignment: the connected parts of the partial nodes. */
    public static final byte COMPONENT_ASSIGNMENT_STRATEGY_CONNECTED = 0;

    /** Component assignment: each partial node alone. */
    public static final byte COMPONENT_ASSIGNMENT_STRATEGY_SINGLE = 1;

    /** Edge routing strategy: straight lines. */
    public static final byte EDGE_ROUTING_STRATEGY_STRAIGHTLINE = 0;

    /** Edge routing strategy: the path-search router. */
    public static final byte EDGE_ROUTING_STRATEGY_ORTHOGONAL = 1;

    /**
     * In milliseconds, measured with System.currentTimeMillis; Long.MAX_VALUE means no limit.
     */
    private long maximalDuration = Long.MAX_VALUE;

    private boolean routeInterEdgesImmediately;

    private boolean packComponents;

    private boolean fixedGroupResizing = true;

    private byte positioningStrategy = SUBGRAPH_POSITIONING_STRATEGY_BARYCENTER;

    /**
     * Serves both as the clearance between boxes and as the search step, which is at least 10.
     */
    private int minimalNodeDistance = 10;

    private boolean considerNodeAlignment;

    private byte componentAssignmentStrategy = COMPONENT_ASSIGNMENT_STRATEGY_CONNECTED;

    private boolean orientationOptimization = true;

    private Layouter edgeRouter;

    private byte edgeRoutingStrategy = EDGE_ROUTING_STRATEGY_STRAIGHTLINE;

    /**
     * 0 runs the core as it is; any other value wraps the core in an OrientationStage.
     */
    private byte layoutOrientation;

    private boolean mirroringAllowed = true;

    public Accumulator() {
    }

    public Accumulator(Layouter core) {
        super(core);
    }

    public long getMaximalDuration() {
        return maximalDuration;
    }

    public void setMaximalDuration(long l) {
        maximalDuration = l;
    }

    public boolean isRouteInterEdgesImmediatelyEnabled() {
        return routeInterEdgesImmediately;
    }

    /**
     * Whether the edges of each component to the rest are routed as soon as it is placed, or all
     * at the end.
     */
    public void setRouteInterEdgesImmediatelyEnabled(boolean b) {
        routeInterEdgesImmediately = b;
    }

    public boolean isPackComponentsEnabled() {
        return packComponents;
    }

    /**
     * Whether a component without fixed neighbours goes to the free place nearest the middle of
     * the nodes placed so far, not to the right of them.
     */
    public void setPackComponentsEnabled(boolean b) {
        packComponents = b;
    }

    public boolean isFixedGroupResizingEnabled() {
        return fixedGroupResizing;
    }

    /**
     * Whether the group nodes that are no partial nodes grow to hold the partial nodes placed in
     * them, or keep their size.
     */
    public void setFixedGroupResizingEnabled(boolean b) {
        fixedGroupResizing = b;
    }

    public byte getPositioningStrategy() {
        return positioningStrategy;
    }

    public void setPositioningStrategy(byte b) {
        positioningStrategy = b;
    }

    public int getMinimalNodeDistance() {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(int i) {
        minimalNodeDistance = i;
    }

    public boolean isConsiderNodeAlignment() {
        return considerNodeAlignment;
    }

    public void setConsiderNodeAlignment(boolean b) {
        considerNodeAlignment = b;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public byte getComponentAssignmentStrategy() {
        return componentAssignmentStrategy;
    }

    public void setComponentAssignmentStrategy(byte b) {
        componentAssignmentStrategy = b;
    }

    public boolean isOrientationOptimizationEnabled() {
        return orientationOptimization;
    }

    /**
     * Whether a component may also be turned by a quarter to come nearer to its fixed neighbours.
     */
    public void setOrientationOptimizationEnabled(boolean b) {
        orientationOptimization = b;
    }

    /**
     * The router of the edges between the components and the rest; null routes them as the edge
     * routing strategy says.
     */
    public Layouter getEdgeRouter() {
        return edgeRouter;
    }

    public void setEdgeRouter(Layouter layouter) {
        edgeRouter = layouter;
    }

    public byte getEdgeRoutingStrategy() {
        return edgeRoutingStrategy;
    }

    public void setEdgeRoutingStrategy(byte b) {
        edgeRoutingStrategy = b;
    }

    /**
     * The orientation the core lays the components out in, as OrientationStage takes it.
     */
    public byte getLayoutOrientation() {
        return layoutOrientation;
    }

    public void setLayoutOrientation(byte b) {
        layoutOrientation = b;
    }

    public boolean isMirroringAllowed() {
        return mirroringAllowed;
    }

    /**
     * Whether a component may be mirrored to come nearer to its fixed neighbours.
     */
    public void setMirroringAllowed(boolean b) {
        mirroringAllowed = b;
    }

    public void doLayout(LayoutGraphModel graph) {
        doPartialLayout(graph);
    }

    public void doPartialLayout(LayoutGraphModel graph) {
        // Without the PARTIAL_NODES_KEY data, no node moves.
        Handle marks = graph.entryFor(PARTIAL_NODES_KEY);
        if (marks == null) {
            return;
        }
        Set partial = new HashSet();
        List placed = new ArrayList();
        Map boxes = new HashMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            if (marks.getBool(nodes.getOwner())) {
                partial.add(nodes.getOwner());
            } else {
                boxes.put(nodes.getOwner(), graph.getRectangle(nodes.getOwner()));
                // The same Rect object goes into both, so a group's box from boxes can be taken
                // out of placed and put back.
                placed.add(boxes.get(nodes.getOwner()));
            }
        }
        // The grouping is read once, before any node moves.
        KeyCache groups = new KeyCache(graph);
        List interEdges = new ArrayList();
        // The time limit counts from here; a component started after it is placed as the core laid
        // it out, without turns.
        long start = System.currentTimeMillis();
        for (Iterator it = components(graph, partial).iterator(); it.hasNext();) {
            List component = (List) it.next();
            // the fixed groups that hold the component are no obstacles to it
            List around = new ArrayList();
            for (Iterator nodes = component.iterator(); nodes.hasNext();) {
                for (GraphNode group = groups.lookup((GraphNode) nodes.next()); group != null; group = groups.lookup(group)) {
                    if (boxes.containsKey(group)) {
                        around.add(boxes.get(group));
                    }
                }
            }
            // The holding groups leave placed only while this component is placed, and go back for
            // the components after it.
            placed.removeAll(around);
            place(graph, component, partial, placed, System.currentTimeMillis() - start > maximalDuration);
            placed.addAll(around);
            // An edge between two components is collected with each of them; with immediate
            // routing, an edge to a later component is routed now and again when that component is
            // placed.
            List edges = interEdges(component);
            if (routeInterEdgesImmediately) {
                route(graph, edges);
            } else {
                interEdges.addAll(edges);
            }
        }
        // fixedGroupResizing is part of the loop condition, so the whole pass is skipped when it
        // is off.
        for (Iterator it = partial.iterator(); fixedGroupResizing && it.hasNext();) {
            GraphNode child = (GraphNode) it.next();
            // child climbs along with group, so each fixed group grows around the node below it,
            // which may itself have grown already.
            for (GraphNode group = groups.lookup(child); group != null; child = group, group = groups.lookup(group)) {
                // A partial group is not grown, but the walk goes on above it.
                if (!partial.contains(group)) {
                    enclose(graph, group, child);
                }
            }
        }
        // This runs after the resizing, so deferred edges meet the groups' final boxes; with
        // immediate routing the list is empty and nothing runs.
        route(graph, interEdges);
    }

    /**
     * Makes the group node large enough to hold the child within its insets.
     */
    private static void enclose(LayoutGraphModel graph, GraphNode group, GraphNode child) {
        Margins insets = NodeInsets.of(graph, group);
        // The union of the group's box with the child's box grown by the group's insets. Example:
        // a group at x 0, width 100, a child at x 90, width 30 and a right inset of 5 give maxX
        // 125 and width 125.
        double minX = Math.min(graph.getX(group), graph.getX(child) - insets.left);
        double minY = Math.min(graph.getY(group), graph.getY(child) - insets.top);
        double maxX = Math.max(graph.getX(group) + graph.getWidth(group), graph.getX(child) + graph.getWidth(child) + insets.right);
        double maxY = Math.max(graph.getY(group) + graph.getHeight(group), graph.getY(child) + graph.getHeight(child) + insets.bottom);
        graph.setLocation(group, minX, minY);
        graph.setSize(group, maxX - minX, maxY - minY);
    }

    /**
     * The partial nodes in the groups that are placed together.
     */
    private List components(LayoutGraphModel graph, Set partial) {
        List components = new ArrayList();
        Set seen = new HashSet();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode start = nodes.getOwner();
            // seen.add marks the start node and skips nodes that an earlier component already
            // took.
            if (!partial.contains(start) || !seen.add(start)) {
                continue;
            }
            List component = new ArrayList();
            ArrayDeque queue = new ArrayDeque();
            queue.add(start);
            while (!queue.isEmpty()) {
                GraphNode node = (GraphNode) queue.poll();
                component.add(node);
                // The single strategy never visits neighbours, so each partial node starts its own
                // component.
                if (componentAssignmentStrategy == COMPONENT_ASSIGNMENT_STRATEGY_SINGLE) {
                    continue;
                }
                for (Cursor2 neighbors = node.neighbors(); neighbors.hasNode(); neighbors.advance()) {
                    // Only partial neighbours join, so fixed nodes split the components; seen is
                    // set when a node is queued, so no node is queued twice.
                    if (partial.contains(neighbors.getOwner()) && seen.add(neighbors.getOwner())) {
                        queue.add(neighbors.getOwner());
                    }
                }
            }
            components.add(component);
        }
        return components;
    }

    /**
     * The edges between the component and the other nodes.
     */
    private static List interEdges(List component) {
        List edges = new ArrayList();
        for (Iterator it = component.iterator(); it.hasNext();) {
            for (EdgeIterator edgesOf = ((GraphNode) it.next()).edges(); edgesOf.hasNode(); edgesOf.advance()) {
                TreeEntry edge = edgesOf.getNode();
                // Only edges with an end outside the component; inner edges take the copy's route
                // in move().
                if (!component.contains(edge.getStartNode()) || !component.contains(edge.getEndNode())) {
                    // Keeps each edge once, even when it is met from several of the component's
                    // nodes.
                    if (!edges.contains(edge)) {
                        edges.add(edge);
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Lays the component out with the core layouter, turns it as it fits its fixed neighbours best
     * (unless time is up) and moves it to the free place nearest to its target.
     */
    private void place(LayoutGraphModel graph, List component, Set partial, List placed, boolean late) {
        // The component is laid out on a copy; the real nodes move only in move().
        DefaultLayoutGraphModel copy = new DefaultLayoutGraphModel();
        Map copies = new HashMap();
        for (Iterator it = component.iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            GraphNode nodeCopy = copy.createNode();
            copy.setSize(nodeCopy, graph.getWidth(node), graph.getHeight(node));
            // The copies keep the current places, and these give the sketch center.
            copy.setLocation(nodeCopy, graph.getX(node), graph.getY(node));
            copies.put(node, nodeCopy);
        }
        Map edgeCopies = new HashMap();
        // Only edges with both ends in the component are copied; edges to other nodes are routed
        // later.
        for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
            TreeEntry edge = it.getNode();
            if (copies.containsKey(edge.getStartNode()) && copies.containsKey(edge.getEndNode())) {
                TreeEntry edgeCopy = copy.createEdge((GraphNode) copies.get(edge.getStartNode()), (GraphNode) copies.get(edge.getEndNode()));
                copy.setPoints(edgeCopy, graph.getPoints(edge));
                edgeCopies.put(edge, edgeCopy);
            }
        }
        // The sketch center is taken before the core runs. Rectangle holds ints, so the extent is
        // in whole units.
        java.awt.Rectangle sketchView = copy.getViewport();
        PointD sketch = new PointD(sketchView.x + sketchView.width / 2.0, sketchView.y + sketchView.height / 2.0);
        // Without a core, the copy keeps the sketch layout and is only turned and moved.
        if (getCoreLayouter() != null) {
            // A fresh OrientationStage per component wraps the core when an orientation is set.
            Layouter core = layoutOrientation == 0 ? getCoreLayouter() : new OrientationStage(layoutOrientation);
            if (core instanceof OrientationStage) {
                ((OrientationStage) core).setCoreLayouter(getCoreLayouter());
            }
            core.doLayout(copy);
        }
        java.awt.Rectangle viewport = copy.getViewport();
        // The component's extent after the core layout; its center is the point that the turns
        // pivot on and that is moved to the target.
        Rect box = new Rect(viewport.x, viewport.y, viewport.width, viewport.height);
        PointD center = new PointD(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2);
        PointD target = target(graph, component, partial, placed, sketch, box);
        // Late: only turn 0; otherwise all 8 turns with orientation optimization, or the first 4,
        // the mirrors without axis swap.
        int turns = late ? 1 : orientationOptimization ? 8 : 4;
        int best = 0;
        PointD bestAt = target;
        double bestLength = Double.MAX_VALUE;
        for (int turn = 0; turn < turns; turn++) {
            // Without mirroring only 0 and the quarter turns 5 and 6 remain, so with orientation
            // optimization off only turn 0 is tried.
            if (!mirroringAllowed && turn != 0 && turn != 5 && turn != 6) {
                continue;
            }
            PointD at = freePlace(copy, copies, component, center, turn, target, placed);
            if (considerNodeAlignment && component.size() == 1) {
                at = aligned(graph, copy, copies, component, partial, center, turn, target, at, placed);
            }
            double length = length(graph, component, partial, copies, copy, center, turn, at);
            // A turn must be shorter by more than 1e-9 to win, so on ties the lower turn, turn 0
            // first, stays.
            if (length < bestLength - 1e-9) {
                best = turn;
                bestAt = at;
                bestLength = length;
            }
        }
        move(graph, copy, copies, edgeCopies, component, center, best, bestAt, placed);
    }

    /**
     * The free place nearest to the target for the component's center, searched ring by ring in
     * steps of the minimal node distance.
     */
    private PointD freePlace(LayoutGraphModel copy, Map copies, List component, PointD center, int turn, PointD target, List placed) {
        // The step is never below 10; a distance of 0 would never leave the target.
        double step = Math.max(minimalNodeDistance, 10);
        // Square rings of growing radius; after 1000 rings without a free place, the target itself
        // is returned, free or not.
        for (int ring = 0; ring < 1000; ring++) {
            PointD best = null;
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dy = -ring; dy <= ring; dy++) {
                    PointD at = new PointD(target.x + dx * step, target.y + dy * step);
                    // The full square is walked, but only its border is tested, since inner points
                    // belong to earlier rings. In a ring, the point nearest the target wins, the
                    // first found on ties.
                    if (Math.max(Math.abs(dx), Math.abs(dy)) == ring && (best == null || distance(at, target) < distance(best, target))
                            && isFree(copy, copies, component, center, turn, at, placed)) {
                        best = at;
                    }
                }
            }
            if (best != null) {
                return best;
            }
        }
        return target;
    }

    /**
     * A free place for a single node, not more than a step farther from the target than the
     * given one, where the node's center lies level with or straight above or below that of a
     * fixed neighbour; the given place where there is none.
     */
    private PointD aligned(LayoutGraphModel graph, LayoutGraphModel copy, Map copies, List component, Set partial, PointD center, int turn,
            PointD target, PointD at, List placed) {
        // Example: a place 20 from the target with a step of 10 lets candidates up to 30 away
        // count.
        double reach = distance(at, target) + Math.max(minimalNodeDistance, 10);
        PointD best = null;
        for (Iterator it = fixedNeighbors(component, partial).iterator(); it.hasNext();) {
            PointD neighbor = graph.getCenter((GraphNode) it.next());
            // The first takes the neighbour's x and keeps the found y; the second keeps the found
            // x and takes the neighbour's y.
            PointD[] candidates = {new PointD(neighbor.x, at.y), new PointD(at.x, neighbor.y)};
            for (int i = 0; i < candidates.length; i++) {
                if (distance(candidates[i], target) <= reach && (best == null || distance(candidates[i], target) < distance(best, target))
                        && isFree(copy, copies, component, center, turn, candidates[i], placed)) {
                    best = candidates[i];
                }
            }
        }
        return best == null ? at : best;
    }

    private static double distance(PointD a, PointD b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * Where the component's center should go: its sketch place, or the barycenter of its fixed
     * neighbours; without such neighbours right of everything placed, or, packed, the middle of
     * it.
     */
    private PointD target(LayoutGraphModel graph, List component, Set partial, List placed, PointD sketch, Rect box) {
        // The sketch strategy ignores both the neighbours and what is placed.
        if (positioningStrategy == SUBGRAPH_POSITIONING_STRATEGY_FROM_SKETCH) {
            return sketch;
        }
        double x = 0;
        double y = 0;
        int count = 0;
        // A fixed node next to several of the component's nodes counts once for each, pulling the
        // barycenter toward it.
        for (Iterator it = fixedNeighbors(component, partial).iterator(); it.hasNext();) {
            GraphNode neighbor = (GraphNode) it.next();
            x += graph.getCenterX(neighbor);
            y += graph.getCenterY(neighbor);
            count++;
        }
        if (count > 0) {
            return new PointD(x / count, y / count);
        }
        // With no neighbours and nothing placed yet, the component stays at its sketch place.
        if (placed.isEmpty()) {
            return sketch;
        }
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (Iterator it = placed.iterator(); it.hasNext();) {
            Rect rect = (Rect) it.next();
            minX = Math.min(minX, rect.getX());
            maxX = Math.max(maxX, rect.getX() + rect.getWidth());
            minY = Math.min(minY, rect.getY());
            maxY = Math.max(maxY, rect.getY() + rect.getHeight());
        }
        if (packComponents) {
            return new PointD((minX + maxX) / 2, (minY + maxY) / 2);
        }
        // The component's left edge sits the minimal distance right of everything placed. Example:
        // maxX 200, distance 10 and width 60 give center x 240.
        return new PointD(maxX + minimalNodeDistance + box.getWidth() / 2, (minY + maxY) / 2);
    }

    /**
     * The nodes that are no partial nodes and that the component's nodes have edges to.
     */
    private static List fixedNeighbors(List component, Set partial) {
        List neighbors = new ArrayList();
        for (Iterator it = component.iterator(); it.hasNext();) {
            for (Cursor2 others = ((GraphNode) it.next()).neighbors(); others.hasNode(); others.advance()) {
                if (!partial.contains(others.getOwner())) {
                    neighbors.add(others.getOwner());
                }
            }
        }
        return neighbors;
    }

    /**
     * The point turned about the center: 0 leaves it, 1 to 3 mirror it in x, in y and in both,
     * 4 to 7 do the same after swapping x and y.
     */
    private static PointD turn(PointD point, PointD center, int turn) {
        double x = point.x - center.x;
        double y = point.y - center.y;
        // Swap first, then mirror: 5 gives (-y, x) and 6 gives (y, -x), the two quarter turns; 3
        // is the half turn, 4 and 7 mirror in a diagonal.
        if (turn >= 4) {
            double swap = x;
            x = y;
            y = swap;
        }
        if ((turn & 1) != 0) {
            x = -x;
        }
        if ((turn & 2) != 0) {
            y = -y;
        }
        return new PointD(center.x + x, center.y + y);
    }

    /**
     * The length of the straight edges between the component's nodes and their fixed neighbours,
     * with the component turned and its center at the point.
     */
    private static double length(LayoutGraphModel graph, List component, Set partial, Map copies, LayoutGraphModel copy, PointD center,
            int turn, PointD at) {
        double length = 0;
        for (Iterator it = component.iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            PointD turned = turn(copy.getCenter((GraphNode) copies.get(node)), center, turn);
            for (Cursor2 others = node.neighbors(); others.hasNode(); others.advance()) {
                if (!partial.contains(others.getOwner())) {
                    // The straight distance from the turned node, with the component's center put
                    // at the point, to the neighbour's center.
                    length += Math.hypot(turned.x - center.x + at.x - graph.getCenterX(others.getOwner()),
                            turned.y - center.y + at.y - graph.getCenterY(others.getOwner()));
                }
            }
        }
        return length;
    }

    /**
     * The box of the node's copy, turned and moved so that the component's center is at the
     * point.
     */
    private static Rect boxAt(LayoutGraphModel copy, GraphNode nodeCopy, PointD center, int turn, PointD at) {
        PointD middle = turn(copy.getCenter(nodeCopy), center, turn);
        // Turns 4 to 7 swap the axes, so they swap the width and height too.
        double width = turn >= 4 ? copy.getHeight(nodeCopy) : copy.getWidth(nodeCopy);
        double height = turn >= 4 ? copy.getWidth(nodeCopy) : copy.getHeight(nodeCopy);
        return new Rect(middle.x - center.x + at.x - width / 2, middle.y - center.y + at.y - height / 2, width, height);
    }

    private boolean isFree(LayoutGraphModel copy, Map copies, List component, PointD center, int turn, PointD at, List placed) {
        for (Iterator it = component.iterator(); it.hasNext();) {
            Rect box = boxAt(copy, (GraphNode) copies.get(it.next()), center, turn, at);
            for (Iterator others = placed.iterator(); others.hasNext();) {
                Rect other = (Rect) others.next();
                // Boxes closer than the minimal distance on both axes collide; exactly that
                // distance apart is still free.
                if (box.getX() - minimalNodeDistance < other.getX() + other.getWidth()
                        && other.getX() < box.getX() + box.getWidth() + minimalNodeDistance
                        && box.getY() - minimalNodeDistance < other.getY() + other.getHeight()
                        && other.getY() < box.getY() + box.getHeight() + minimalNodeDistance) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gives the component's nodes and inner edges the turned and moved layout of their copies.
     */
    private static void move(LayoutGraphModel graph, LayoutGraphModel copy, Map copies, Map edgeCopies, List component, PointD center,
            int turn, PointD at, List placed) {
        for (Iterator it = component.iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            Rect box = boxAt(copy, (GraphNode) copies.get(node), center, turn, at);
            graph.setSize(node, box.getWidth(), box.getHeight());
            graph.setLocation(node, box.getX(), box.getY());
            // Added to placed, so later components keep their distance from this one.
            placed.add(box);
        }
        // Every point of the copy's route is turned and shifted like the nodes.
        for (Iterator it = edgeCopies.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            TreeEntry edge = (TreeEntry) entry.getKey();
            LinkedMap route = copy.getRoute((TreeEntry) entry.getValue());
            LinkedMap moved = new LinkedMap();
            for (ListLink link = route.firstLink(); link != null; link = link.getNext()) {
                PointD point = turn((PointD) link.getValue(), center, turn);
                moved.add(new PointD(point.x - center.x + at.x, point.y - center.y + at.y));
            }
            graph.setPath(edge, moved);
        }
    }

    /**
     * Routes the edges with the edge router, which the graph tells which edges to route; the
     * orthogonal router routes the selected edges only.
     */
    private void route(LayoutGraphModel graph, List edges) {
        // With nothing to route, the router is not run at all.
        if (edges.isEmpty()) {
            return;
        }
        Layouter router = edgeRouter;
        if (router == null) {
            EdgeRouter orthogonal = new EdgeRouter();
            // ROUTE_SELECTED_EDGES makes it route only the edges marked below.
            orthogonal.setSphereOfAction(EdgeRouter.ROUTE_SELECTED_EDGES);
            router = edgeRoutingStrategy == EDGE_ROUTING_STRATEGY_ORTHOGONAL ? (Layouter) orthogonal : new StraightLineEdgeRouterCore();
        }
        // Any selection already on the graph is saved and restored in finally, so the caller's
        // data survives even when the router throws.
        Handle before = graph.entryFor(EdgeRouter.SELECTED_EDGES);
        Property selected = graph.createEdgeMap();
        for (Iterator it = edges.iterator(); it.hasNext();) {
            selected.setBool(it.next(), true);
        }
        graph.addDataProvider(EdgeRouter.SELECTED_EDGES, selected);
        try {
            router.doLayout(graph);
        } finally {
            graph.removeDataProvider(EdgeRouter.SELECTED_EDGES);
            if (before != null) {
                graph.addDataProvider(EdgeRouter.SELECTED_EDGES, before);
            }
            // The edge map is disposed last, once no provider refers to it.
            graph.disposeEdgeMap(selected);
        }
    }
}
