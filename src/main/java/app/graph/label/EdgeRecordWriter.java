/*
 * Writes one edge record. For an inter-edge of a graph that has a GraphController, it writes the
 * edge index as id and queues an Attribute holding source path, target path and index on the
 * shared GraphWriter2. It then always passes the edge on to the next writer, when one is set.
 */
package app.graph.label;

import app.table.Graph2;
import app.graph.layout.GraphController;
import app.treemap.TreeEntry;

import java.io.IOException;

public class EdgeRecordWriter implements ElementSerializer {

	private ElementSerializer nextWriter;
	private GraphWriter2 graph;

	public void write(Object obj, ElementSink wtr) throws IOException {
		TreeEntry entry = (TreeEntry)obj;
		Graph2 graphLocal = (Graph2)entry.getOwner();
		GraphController gc = GraphController.of(graphLocal);
		if ((gc != null) && gc.isInterEdge(entry)) {
			String sourcePath = graph.buildPath(graphLocal, gc.getSourceGroup(entry), gc);
			String targetPath = graph.buildPath(graphLocal, gc.getTargetGroup(entry), gc);
			int index = entry.getIndex();
			Attribute att = new Attribute(sourcePath, targetPath, index);
			
			wtr.writeInt("id", index);
			
			// Queued entries are written later by GraphWriter2 as interedge lists, after the graph
			// body.
			graph.getInterEdges().add(att);
		}
		if (nextWriter != null) {
			nextWriter.write(obj, wtr);
		}
	}

	public EdgeRecordWriter(ElementSerializer nextWriter, GraphWriter2 graph) {
		this.nextWriter = nextWriter;
		this.graph = graph;
	}
	
}
