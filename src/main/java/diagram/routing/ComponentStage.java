package diagram.routing;

import app.geom.HeightThenWidthComparator;
import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.Path;
import app.graph.support.AbstractMatrix;
import app.graph.support.ExportContext;
import app.graph.support.IntArrays;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.treemap.Property;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lays out each connected component alone with the core, then places the components, tallest
 * first, side by side in a row (mode 0) or one below the other (any other mode), a gap apart, so
 * that they do not overlap.
 */
public class ComponentStage extends LayoutStageBase {

    /**
     * Space left between neighbouring component boxes along the placement axis.
     */
    private static final double GAP = 20;

    /**
     * A mode of 0 places components side by side; any other value stacks them one below the other.
     */
    private long mode;

    public void setMode(long mode) {
        this.mode = mode;
    }

    /**
     * Accepted exactly when the core layout accepts the graph.
     */
    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // Holds each node's component number. The loop relies on unset nodes reading as 0, which
        // means "not reached yet", so numbering starts at 1.
        final Property component = IntArrays.create();
        int count = 0;
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            // Only a node not yet reached starts a new component; count becomes its number.
            if (component.getInt(nodes.getOwner()) == 0) {
                count++;
                // Breadth-first walk over neighbors() from the starting node.
                LinkedMap queue = new LinkedMap();
                queue.add(nodes.getOwner());
                // The start node is marked before the walk so it is not queued again from a
                // neighbor.
                component.setInt(nodes.getOwner(), count);
                while (!queue.isEmpty()) {
                    for (Cursor2 next = ((GraphNode) queue.popFirst()).neighbors(); next.hasNode(); next.advance()) {
                        if (component.getInt(next.getOwner()) == 0) {
                            // Marked before queuing, so a node seen twice is queued only once.
                            component.setInt(next.getOwner(), count);
                            queue.add(next.getOwner());
                        }
                    }
                }
            }
        }
        // With zero or one component there is nothing to separate, so the core lays out the whole
        // graph once.
        if (count < 2) {
            doLayoutCore(graph);
            return;
        }
        // lay out each component with the others hidden
        final Rectangle2D[] boxes = new Rectangle2D[count + 1];
        // Hides every node outside the current component for one pass of the core layout.
        ExportContext hider = new ExportContext(graph);
        // boxes is indexed by component number 1..count, so slot 0 stays unused.
        for (int i = 1; i <= count; i++) {
            // The final copy is needed because the anonymous class reads the current component
            // number.
            final int own = i;
            hider.hideNodes(new KeyMap(graph.nodes(), new AbstractMatrix() {
                public boolean getBool(Object node) {
                    return component.getInt(node) != own;
                }
            }));
            doLayoutCore(graph);
            // The viewport after layout is taken as this component's box, in the core's
            // coordinates.
            boxes[i] = graph.getViewport();
            // Everything must be restored before the next pass; otherwise the next hide would
            // start from a graph that is already reduced.
            hider.unhideAll();
        }
        // place the components one after the other
        Integer[] order = new Integer[count];
        // order holds the component numbers 1..count, which index into boxes.
        for (int i = 0; i < count; i++) {
            order[i] = Integer.valueOf(i + 1);
        }
        final Comparator bySize = new HeightThenWidthComparator();
        // Sorted by box size with HeightThenWidthComparator; order[0] is placed first, at position
        // 0.
        Arrays.sort(order, new Comparator() {
            public int compare(Object a, Object b) {
                return bySize.compare(boxes[((Integer) a).intValue()], boxes[((Integer) b).intValue()]);
            }
        });
        double[] dx = new double[count + 1];
        double[] dy = new double[count + 1];
        double position = 0;
        for (int i = 0; i < count; i++) {
            Rectangle2D box = boxes[order[i].intValue()];
            // The shift moves the box's top-left corner to (position, 0) in a row, or (0,
            // position) in a column. For example, in a row with widths 100 and 50 and the first
            // box at x = 30, dx = -30 and the next box starts at 100 + 20 = 120.
            dx[order[i].intValue()] = (mode == 0 ? position : 0) - box.getX();
            dy[order[i].intValue()] = (mode == 0 ? 0 : position) - box.getY();
            position += (mode == 0 ? box.getWidth() : box.getHeight()) + GAP;
        }
        // Every node has a component number of at least 1 here, so dx and dy are never read from
        // slot 0.
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            int c = component.getInt(node);
            graph.setLocation(node, graph.getX(node) + dx[c], graph.getY(node) + dy[c]);
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            // Edge points take the shift of the start node's component, so they move together with
            // that node.
            int c = component.getInt(edges.getNode().getStartNode());
            Path path = graph.edgeRealizerOf(edges.getNode());
            // Every point from 0 to pointCount() - 1 is moved by the same offset.
            for (int j = 0; j < path.pointCount(); j++) {
                path.setPoint(j, path.getPoint(j).x + dx[c], path.getPoint(j).y + dy[c]);
            }
        }
    }
}
