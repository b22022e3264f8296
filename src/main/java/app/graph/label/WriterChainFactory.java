/*
 * Assembles the serializer chain that writes a graph: a DocumentWriter wraps a GraphWriter, which
 * holds a node writer and an edge writer, each built from a graphics serializer and a label
 * serializer. Every call creates new instances, and none of these methods uses its parent
 * argument.
 */
package app.graph.label;

public class
WriterChainFactory implements ChainFactory {
    public ElementSerializer
    createEdgeWriter(ElementSerializer parent) {
        EdgeGraphicsWriter graphicsWriter = new EdgeGraphicsWriter();
        LabelWriter labelWriter = new LabelWriter();
        ElementSerializer edgeWriter = new EdgeWriter(graphicsWriter, labelWriter);
        return edgeWriter;
    }

    public ElementSerializer
    createRootWriter() {
        DocumentWriter documentWriter = new DocumentWriter();
        // The graph writer is attached through the setter because the no-argument DocumentWriter
        // constructor leaves the child null.
        documentWriter.setChild(createGraphWriter(documentWriter));
        return documentWriter;
    }

    public ElementSerializer
    createGraphWriter(ElementSerializer parent) {
        GraphWriter graphWriter = new GraphWriter();
        ElementSerializer nodeWriter = createNodeWriter(graphWriter);
        ElementSerializer edgeWriter = createEdgeWriter(graphWriter);
        graphWriter.setEdgeWriter(edgeWriter);
        graphWriter.setNodeWriter(nodeWriter);
        return graphWriter;
    }

    public ElementSerializer
    createNodeWriter(ElementSerializer parent) {
        NodeWriter nodeGraphicsWriter = new NodeWriter();
        NodeLabelWriter labelWriter = new NodeLabelWriter();
        NodeElementWriter nodeWriter = new NodeElementWriter(nodeGraphicsWriter, labelWriter);
        return nodeWriter;
    }
}
