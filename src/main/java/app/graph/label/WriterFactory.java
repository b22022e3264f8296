/*
 * Declares factory methods that build parse handlers for a Graph2: root, body, node and inter-edge
 * handlers under a parent.
 */
package app.graph.label;

import app.table.Graph2;

public interface WriterFactory {

	public abstract XmlWriter createGraphHandler(Graph2 graph);
	
	public abstract XmlWriter createGraphBodyHandler(Graph2 graph, XmlWriter parentHandler);
	
	public abstract XmlWriter createNodeHandler(Graph2 graph, XmlWriter parentHandler);
	
	public abstract XmlWriter createInterEdgeHandler(Graph2 graph, XmlWriter parentHandler);
}
