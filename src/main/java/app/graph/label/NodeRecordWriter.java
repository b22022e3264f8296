package app.graph.label;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;

import java.io.IOException;

/**
 * Writes a node of a graph with a hierarchy: the node's own record, then whether it is a group,
 * the id of the group it lies in (gid) and, for a folder node, its nested graph, written by a
 * graph writer of the factory.
 */
public class NodeRecordWriter implements ElementSerializer {

	private ElementSerializer nextWriter;
	private GraphWriter2 graph;
	private ChainFactory factory;

	public NodeRecordWriter(ElementSerializer nextWriter, GraphWriter2 graph, ChainFactory factory) {
		this.nextWriter = nextWriter;
		this.graph = graph;
		this.factory = factory;
	}

	public void write(Object obj, ElementSink wtr) throws IOException {
		GraphNode node = (GraphNode) obj;
		// The wrapped writer runs first, so the node's own record comes before the hierarchy keys.
		if (nextWriter != null) {
			nextWriter.write(obj, wtr);
		}
		GraphController gc = GraphController.of(node.getGraph());
		// Without a hierarchy, only the node's own record is written.
		if (gc == null) {
			return;
		}
		if (gc.isGroup(node)) {
			wtr.writeInt("isGroup", 1);
		}
		if (gc.getParent(node) != null) {
			// gid is the parent's index() in its graph.
			wtr.writeInt("gid", gc.getParent(node).index());
		}
		if (gc.hasSubgraph(node)) {
			wtr.beginList("graph");
			// The nested graph is written recursively, inside its own "graph" list.
			factory.createGraphWriter(graph).write(gc.subgraphOf(node), wtr);
			wtr.endList();
		}
	}
}
