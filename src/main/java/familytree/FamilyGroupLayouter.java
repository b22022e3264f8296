package familytree;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lays out the partners and families of one family group in a row, centred on one line: each
 * family node between its partners, node spacing apart; where the row goes on with a family that
 * is not linked to the node before, family spacing apart. The row starts at an individual with the
 * fewest families. The edges between them run straight from side to side.
 */
final class FamilyGroupLayouter implements Layouter {

    private final FamilyTreeLayouter owner;

    /**
     * The second argument is not kept.
     */
    FamilyGroupLayouter(FamilyTreeLayouter owner, Object unused) {
        this.owner = owner;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        Handle types = graph.entryFor(FamilyTreeLayouter.familyTypeKey);
        GraphNode start = null;
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // Picks the first non-family node with the smallest out-degree, and later ties do not
            // replace it. start stays null when the group holds only families.
            if (!FamilyTreeLayouter.FAMILY.equals(types.get(node)) && (start == null || node.outDegree() < start.outDegree())) {
                start = node;
            }
        }
        List row = new ArrayList();
        Set placed = new HashSet();
        if (start != null) {
            addPartner(start, row, placed);
        }
        // Nodes not reached from start, or all nodes when start is null, are appended in node
        // order, so every node is placed exactly once.
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            if (placed.add(nodes.getOwner())) {
                row.add(nodes.getOwner());
            }
        }
        double x = 0;
        for (int i = 0; i < row.size(); i++) {
            GraphNode node = (GraphNode) row.get(i);
            if (i > 0) {
                GraphNode before = (GraphNode) row.get(i - 1);
                boolean linked = graph.findEdge(before, node) != null || graph.findEdge(node, before) != null;
                // x is the left side. For example, widths 30 and 20 with node spacing 10 put the
                // second node at x = 40.
                x += linked ? owner.getNodeSpacing() : owner.getFamilySpacing();
            }
            // y = -height / 2 centres every node on the line y = 0.
            graph.setLocation(node, x, -graph.getHeight(node) / 2);
            x += graph.getWidth(node);
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            // The sign of the centre difference puts each port on the side facing the other node.
            // Equal centres give 0, which leaves both ports at the centres.
            double direction = Math.signum(graph.getCenterX(edge.getEndNode()) - graph.getCenterX(edge.getStartNode()));
            graph.setSourceOffset(edge, new PointD(direction * graph.getWidth(edge.getStartNode()) / 2, 0));
            graph.setTargetOffset(edge, new PointD(-direction * graph.getWidth(edge.getEndNode()) / 2, 0));
            // An empty point list makes the edge run straight between its ports.
            graph.setPoints(edge, new LinkedMap());
        }
    }

    /**
     * Adds the individual, then each of its families followed by the other partner and that
     * partner's further families.
     */
    private static void addPartner(GraphNode individual, List row, Set placed) {
        placed.add(individual);
        row.add(individual);
        for (Cursor2 families = individual.successors(); families.hasNode(); families.advance()) {
            GraphNode family = families.getOwner();
            // The placed set stops revisiting nodes, so shared families and partners are added
            // once and the recursion ends.
            if (placed.add(family)) {
                row.add(family);
                for (Cursor2 partners = family.predecessors(); partners.hasNode(); partners.advance()) {
                    if (!placed.contains(partners.getOwner())) {
                        addPartner(partners.getOwner(), row, placed);
                    }
                }
            }
        }
    }
}
