/*
 * Builds a tree of parsing handlers for a graph: a root AttributeParser with a "graph" child,
 * which is a GraphContainer holding "node" and "edge" children. The node handler is built from the
 * container's nodeData, and the edge handler from both its nodeData and edgeData, so the handlers
 * share the container's state. The parent passed to createNodeHandler and createInterEdgeHandler
 * must be a GraphContainer, and each handler created must be an AttributeParser so that it can be
 * added as a child.
 */
package app.graph.label;

import app.table.Graph2;
import app.table.ConstantTable2;

public class
GraphElementFactory implements WriterFactory {
    private static final long seed = ConstantTable2.merge(-6540995190236867085L, 4681076950832691485L, null).advance(87965169192351L);

    public XmlWriter
    createInterEdgeHandler(Graph2 graph, XmlWriter parent) {
        GraphContainer container = (GraphContainer) parent;
        return new EdgeElement(graph, container.nodeData, container.edgeData);
    }

    public XmlWriter
    createGraphHandler(Graph2 graph) {
        long k = seed ^ 0x3a78ce13be12L;
        AttributeParser root = new AttributeParser();
        root.addChild("graph", (AttributeParser) createGraphBodyHandler(graph, root));
        return root;
    }

    public XmlWriter
    createGraphBodyHandler(Graph2 graph, XmlWriter parent) {
        long k = seed ^ 0x659119c8aa16L;
        AttributeParser container = new GraphContainer(graph);
        container.addChild("node", (AttributeParser) createNodeHandler(graph, container));
        container.addChild("edge", (AttributeParser) createInterEdgeHandler(graph, container));
        return container;
    }

    public XmlWriter
    createNodeHandler(Graph2 graph, XmlWriter parent) {
        GraphContainer container = (GraphContainer) parent;
        return new NodeElement(graph, container.nodeData);
    }
}
