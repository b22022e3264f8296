package graphlib.layout.multipage;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Makes the connectors of a page: a small node at the end of an edge that goes on on another
 * page, and the edge to it.
 */
public class ElementFactoryDelegate {

    /**
     * Connectors are squares of this side.
     */
    private static final double CONNECTOR_SIZE = 10;

    /**
     * Makes the connector of the original edge beside the page node, joined to it as the edge
     * runs.
     */
    public GraphNode createConnectorNode(LayoutContextDelegate context, TreeEntry edge, GraphNode pageNode) {
        GraphNode connector = context.createNode(edge);
        context.getNodeInfo(connector).setType(NodeInfoDelegate.TYPE_CONNECTOR);
        context.getPageGraph().setSize(connector, CONNECTOR_SIZE, CONNECTOR_SIZE);
        // Keeps the original edge's direction: the edge runs from the page node when it shows the
        // edge's start node, and otherwise into it.
        if (context.getOriginalNode(pageNode) == edge.getStartNode()) {
            context.createEdge(pageNode, connector, edge);
        } else {
            context.createEdge(connector, pageNode, edge);
        }
        return connector;
    }
}
