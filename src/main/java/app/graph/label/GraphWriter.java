/*
 * Writes a Graph2 as a directed graph with an empty label. It then writes one "node" list per node
 * through the node writer and one "edge" list per edge through the edge writer. Either part is
 * skipped when its writer is null, and nodes are written before edges.
 */
package app.graph.label;

import app.table.Graph2;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.io.IOException;

public class GraphWriter implements ElementSerializer {
			
	public void write(Object obj, ElementSink wtr) throws IOException {
		Graph2 graph = (Graph2)obj;
		
		wtr.writeString("label", "");
		wtr.writeInt("directed", 1);
		
		int pos = 0;
		if (nodeWriter != null) {
			Cursor2 treeWalker = graph.nodes();
			while (treeWalker.hasNode()) {
				pos++;
				GraphNode act = treeWalker.getOwner();
				wtr.beginList("node");
				nodeWriter.write(act,wtr);
				wtr.endList();
		
				// The cursor moves only after the list is closed, so each beginList is matched by
				// endList before the next node.
				treeWalker.advance();
			}
		}
		
		if (edgeWriter != null) {
			EdgeIterator edges = graph.edges();
			while (edges.hasNode()) {
				TreeEntry edge = edges.getNode();
				wtr.beginList("edge");
				edgeWriter.write(edge,wtr);
				wtr.endList();
				edges.advance();
			}
		}

	}
 
	/**
	 * @return Returns the edgeWriter.
	 */
	public ElementSerializer getEdgeWriter() {
		return edgeWriter;
	}
	/**
	 * @param edgeWriter The edgeWriter to set.
	 */
	public void setEdgeWriter(ElementSerializer edgeWriter) {
		this.edgeWriter = edgeWriter;
	}
	/**
	 * @return Returns the nodeWriter.
	 */
	public ElementSerializer getNodeWriter() {
		return nodeWriter;
	}
	/**
	 * @param nodeWriter The nodeWriter to set.
	 */
	public void setNodeWriter(ElementSerializer nodeWriter) {
		this.nodeWriter = nodeWriter;
	}
	public GraphWriter() {
		this(null,null);
	}
	
	public GraphWriter(ElementSerializer nodeWriter, ElementSerializer edgeWriter) {
		this.nodeWriter = nodeWriter;
		this.edgeWriter = edgeWriter;
	}

	/**
	 * Both fields are null after the no-argument constructor until the setters are called, as
	 * DefaultWriterFactory does.
	 */
	private ElementSerializer nodeWriter, edgeWriter;

}
