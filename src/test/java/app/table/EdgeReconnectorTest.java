package app.table;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class EdgeReconnectorTest {

    @Test
    public void aSplitEdgeKeepsThePortOfItsOuterEnd() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(0, 0, 20, 20, "");
        GraphNode b = graph.createSizedNode(200, 0, 20, 20, "");
        GraphNode c = graph.createSizedNode(100, 50, 20, 20, "");
        // one port on each end node, set as the edge's source and target ports
        StyleSpec port = new StyleSpec(0, 5);
        graph.getNodeRealizer(a).addPort(port);
        StyleSpec other = new StyleSpec(0, 5);
        graph.getNodeRealizer(b).addPort(other);
        TreeEntry e = graph.createEdge(a, b);
        StyleSpec.setSourcePort(port, graph.getEdgeRealizer(e));
        StyleSpec.setTargetPort(other, graph.getEdgeRealizer(e));

        // splits at (100, 0) and ends the edge at c; the outer end at a keeps its port, while b's
        // port, left behind, is cleared
        new EdgeReconnector().reconnectInTransaction(graph, e, new PointD(100, 0), c);
        assertSame(c, e.getEndNode());
        assertSame(port, StyleSpec.getSourcePort(graph.getEdgeRealizer(e)));
        assertNull(StyleSpec.getTargetPort(graph.getEdgeRealizer(e)));
    }
}
