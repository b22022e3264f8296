package app.table;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * What lies at a point of a view graph. The element kinds are tested in the order given: 0 nodes,
 * 1 edges, 2 bends, 3 node labels, 4 edge labels, 5 node ports, 6 edge ends. Within a kind the
 * element painted last, so on top, wins; with firstHitOnly the search stops at the first kind that
 * has a hit.
 */
public class HitInfo2 {

    public static final int NODE = 0;

    public static final int EDGE = 1;

    public static final int BEND = 2;

    public static final int NODE_LABEL = 3;

    public static final int EDGE_LABEL = 4;

    public static final int NODE_PORT = 5;

    public static final int EDGE_END = 6;

    private GraphNode node;

    private TreeEntry edge;

    private BendImpl bend;

    private ElementModel label;

    private StyleSpec port;

    private Port edgeEnd;

    /**
     * Kinds are searched in the given order. Without firstHitOnly every listed kind is searched,
     * so one point can fill several fields.
     */
    public HitInfo2(Graph2 graph, double x, double y, boolean firstHitOnly, int... order) {
        for (int i = 0; i < order.length; i++) {
            // The search stops only after a kind that has a hit, so the kinds after it stay null.
            if (find(graph, x, y, order[i]) && firstHitOnly) {
                return;
            }
        }
    }

    private boolean find(Graph2 graph, double x, double y, int kind) {
        switch (kind) {
            case NODE:
                for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
                    // There is no break, so a later node replaces an earlier hit and the last one
                    // in the cursor's order wins.
                    if (graph.getNodeRealizer(c.getOwner()).contains(x, y)) {
                        node = c.getOwner();
                    }
                }
                // The hit sits in a field, so a kind listed twice in the order keeps its earlier
                // hit.
                return node != null;
            case EDGE:
                for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
                    if (graph.getEdgeRealizer(c.getNode()).contains(x, y)) {
                        edge = c.getNode();
                    }
                }
                return edge != null;
            case BEND:
                for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
                    for (BendCursorImpl b = graph.getEdgeRealizer(c.getNode()).bends(); b.hasNode(); b.advance()) {
                        if (b.bend().contains(x, y)) {
                            bend = b.bend();
                        }
                    }
                }
                return bend != null;
            case NODE_LABEL:
                for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
                    ShapeNode r = graph.getNodeRealizer(c.getOwner());
                    for (int i = 0; i < r.labelCount(); i++) {
                        // Hidden labels are skipped, so they can never be hit.
                        if (r.getLabel(i).isVisible() && r.getLabel(i).contains(x, y)) {
                            label = r.getLabel(i);
                        }
                    }
                }
                return label != null;
            // Node and edge labels share one field. An edge label hit replaces a node label hit.
            case EDGE_LABEL:
                for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
                    Label2 r = graph.getEdgeRealizer(c.getNode());
                    for (int i = 0; i < r.labelCount(); i++) {
                        if (r.getLabel(i).isVisible() && r.getLabel(i).contains(x, y)) {
                            label = r.getLabel(i);
                        }
                    }
                }
                // This is also true when no edge label was hit but a node label was found before.
                return label != null;
            case NODE_PORT:
                for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
                    ShapeNode r = graph.getNodeRealizer(c.getOwner());
                    for (int i = 0; i < r.portCount(); i++) {
                        if (r.getPort(i).contains(x, y)) {
                            port = r.getPort(i);
                        }
                    }
                }
                return port != null;
            case EDGE_END:
                for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
                    Label2 r = graph.getEdgeRealizer(c.getNode());
                    // The source end is tested first. The target end counts only when the source
                    // end does not hold the point.
                    if (r.getSourcePort().contains(x, y)) {
                        edgeEnd = r.getSourcePort();
                    } else if (r.getTargetPort().contains(x, y)) {
                        edgeEnd = r.getTargetPort();
                    }
                }
                return edgeEnd != null;
            // Kinds outside 0 to 6 find nothing and so never stop the search.
            default:
                return false;
        }
    }

    public boolean isNode() {
        return node != null;
    }

    public GraphNode getNode() {
        return node;
    }

    public boolean isEdge() {
        return edge != null;
    }

    public TreeEntry getEdge() {
        return edge;
    }

    public boolean isBend() {
        return bend != null;
    }

    public BendImpl getBend() {
        return bend;
    }

    public boolean isLabel() {
        return label != null;
    }

    public ElementModel getLabel() {
        return label;
    }

    public boolean isPort() {
        return port != null;
    }

    public StyleSpec getPort() {
        return port;
    }

    public boolean isEdgeEnd() {
        return edgeEnd != null;
    }

    public Port getEdgeEnd() {
        return edgeEnd;
    }
}
