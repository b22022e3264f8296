/*
 * Writes a graph in two passes that share the interEdges list. The node writer writes the graph
 * body, during which edge record writers may add inter-edge Attributes. The edge writer then
 * writes each queued Attribute as an "interedge" list. A hierarchic flag is written first when the
 * graph has a GraphController.
 */
package app.graph.label;

import app.table.Graph2;
import app.graph.layout.GraphController;
import app.treemap.GraphNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GraphWriter2 implements ElementSerializer {

	private GraphWriter2 parent;
	private ElementSerializer nodeWriter, edgeWriter;
	private List interEdges;

	public void write(Object obj, ElementSink wtr) throws IOException {
		// Cleared at the start of every write, so entries from a previous graph are not written
		// again.
		interEdges.clear();
		Graph2 graph = (Graph2)obj;
		
		GraphController gc = GraphController.of(graph);
		if (gc != null) {
			wtr.writeInt("hierarchic", 1);
		}
		if (nodeWriter != null) {
			nodeWriter.write(graph, wtr);
		}
		if (edgeWriter != null) {
			Iterator iter = interEdges.iterator();
			while (iter.hasNext()) {
				wtr.beginList("interedge");
				Attribute att = (Attribute)iter.next();
				edgeWriter.write(att, wtr);
				wtr.endList();
			}
		}
	}

	public ElementSerializer getEdgeWriter() {
		return edgeWriter;
	}
	
	public void setEdgeWriter(ElementSerializer edgeWriter) {
		this.edgeWriter = edgeWriter;
	}
	
	public List getInterEdges() {
		return this.interEdges;
	}
	
	public GraphWriter2(GraphWriter2 parent) {
		this(null,null,parent);
	}
	
	public GraphWriter2(ElementSerializer nodeWriter, ElementSerializer edgeWriter, GraphWriter2 parent) {
		this.parent = parent;
		this.nodeWriter = nodeWriter;
		this.edgeWriter = edgeWriter;
		this.interEdges = new ArrayList(20);
	}
	
	/**
	 * Builds a colon-separated index path by climbing from the graph of actual through each root
	 * node given by gc until parent is reached. For example, node 3 inside a group whose root node
	 * has index 1 in parent yields "1:3".
	 */
	public String buildPath(app.treemap.Graph2 parent, GraphNode actual, GraphController gc) {
		app.treemap.Graph2 current = actual.getGraph();
		String path = Integer.toString(actual.index());
		while (current != parent) {
			GraphNode act = gc.getRoot(current);
			path = Integer.toString(act.index())+":"+path;
			current = act.getGraph();
		}
		return path;
	}
	
	public ElementSerializer getNodeWriter() {
		return nodeWriter;
	}
	
	public void setNodeWriter(ElementSerializer nodeWriter) {
		this.nodeWriter = nodeWriter;
	}
	
}
