package app.table;

import app.treemap.EdgeIterator;

/**
 * A cursor over the bends of all edges of a graph, edge by edge.
 */
class EdgeCursorImpl extends LabelNodeAdapter {

    EdgeCursorImpl(Graph2 graph) {
        super(allBends(graph));
    }

    private static NodeList2 allBends(Graph2 graph) {
        // The bends are gathered once, edge by edge in graph order. Bends added later are not seen
        // by this cursor.
        NodeList2 bends = new NodeList2();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            for (BendCursorImpl c = graph.getEdgeRealizer(edges.getNode()).bends(); c.hasNode(); c.advance()) {
                bends.add(c.bend());
            }
        }
        return bends;
    }
}
