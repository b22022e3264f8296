/*
 * Wires the default serializer chain. A DocumentWriter root holds a GraphWriter2. Its node slot is
 * a GraphWriter that lists each node and edge, and its edge slot is an EdgePathWriter for
 * collected inter-edges. Node and edge record writers receive the GraphWriter2 as parent, so
 * inter-edges found while edges are written can be queued on it and written after the graph body.
 */
package app.graph.label;

public class DefaultWriterFactory implements ChainFactory {

	public ElementSerializer createEdgePathWriter(ElementSerializer parent) {
		GraphWriter2 graphWriter = (GraphWriter2) parent;
		return new EdgePathWriter(graphWriter);
	}

	public ElementSerializer createNodeWriter(ElementSerializer parent) {
		ElementSerializer graphics = new NodeWriter();
		ElementSerializer label = new NodeLabelWriter();
		ElementSerializer graphicsWriter = new NodeElementWriter(graphics,label);
		GraphWriter2 graphWriter = (GraphWriter2)parent;
		return new NodeRecordWriter(graphicsWriter, graphWriter, this);
	}

	public ElementSerializer createEdgeWriter(ElementSerializer parent) {
		GraphWriter2 graphWriter = (GraphWriter2) parent;
		ElementSerializer arrows = new EdgeGraphicsWriter();
		ElementSerializer labels = new LabelWriter();
		ElementSerializer graphics = new EdgeWriter(arrows, labels);
		return new EdgeRecordWriter(graphics, graphWriter);
	}

	public ElementSerializer createGraphWriter(ElementSerializer parent) {
		GraphWriter graph = new GraphWriter();
		GraphWriter2 result = new GraphWriter2(null);
		// Both record writers get the GraphWriter2, not the GraphWriter, because they take a
		// GraphWriter2 and the edge record writer adds inter-edges to its list.
		ElementSerializer nover = createNodeWriter(result);
		ElementSerializer intover = createEdgeWriter(result);
		graph.setEdgeWriter(intover);
		graph.setNodeWriter(nover);
		
		ElementSerializer ew = createEdgePathWriter(result);
		
		// GraphWriter2 calls its node slot first and its edge slot second, so the queue is filled
		// before the EdgePathWriter reads it.
		result.setNodeWriter(graph);
		result.setEdgeWriter(ew);
		return result;
	}

	public ElementSerializer createRootWriter() {
		DocumentWriter doc = new DocumentWriter();
		ElementSerializer child = createGraphWriter(doc);
		doc.setChild(child);
		return doc;
	}

}
