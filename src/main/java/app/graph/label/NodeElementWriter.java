/*
 * Writes one node: its index as id and the realizer's label text. It then writes a "graphics" list
 * through the graphics writer and one "LabelGraphics" list per realizer label through the label
 * writer. The realizer is looked up in the node's own graph, which must be a Graph2 at runtime.
 */
package app.graph.label;

import app.table.Graph2;
import app.table.Label;
import app.table.ShapeNode;
import app.treemap.GraphNode;

import java.io.IOException;

public class NodeElementWriter implements ElementSerializer {

	private ElementSerializer graphicsWriter;
	private ElementSerializer labelWriter;
	
	public void write(Object obj, ElementSink wtr) throws IOException {
		GraphNode node = (GraphNode)obj;
		Graph2 parent = (Graph2)node.getGraph();
		ShapeNode realizer = parent.getNodeRealizer(node);
		wtr.writeInt("id", node.index());
		String label = realizer.getLabelText();
		wtr.writeString("label", label);
		if (graphicsWriter != null) {
			wtr.beginList("graphics");
			graphicsWriter.write(realizer, wtr);
			wtr.endList();
		}
		if (labelWriter != null) {
			// labelCount is read on each pass; a realizer with zero labels writes no LabelGraphics
			// lists.
			for (int i = 0; i < realizer.labelCount(); i++) {
				wtr.beginList("LabelGraphics");
				Label lbl = realizer.getLabel(i);
				labelWriter.write(lbl, wtr);
				wtr.endList();
			}
		}
	}

	/**
	 * With both writers null, only id and label are written.
	 */
	public NodeElementWriter() {
		this(null,null);
	}
	
	public NodeElementWriter(ElementSerializer graphicsWriter, ElementSerializer labelWriter) {
		super();
		this.graphicsWriter = graphicsWriter;
		this.labelWriter = labelWriter;
	}
	

	/**
	 * @return Returns the labelWriter.
	 */
	public ElementSerializer getLabelWriter() {
		return labelWriter;
	}
	/**
	 * @param labelWriter The labelWriter to set.
	 */
	public void setLabelWriter(ElementSerializer labelWriter) {
		this.labelWriter = labelWriter;
	}
	/**
	 * @return Returns the graphicsWriter.
	 */
	public ElementSerializer getGraphicsWriter() {
		return graphicsWriter;
	}
	/**
	 * @param graphicsWriter The graphicsWriter to set.
	 */
	public void setGraphicsWriter(ElementSerializer graphicsWriter) {
		this.graphicsWriter = graphicsWriter;
	}
}
