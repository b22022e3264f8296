/*
 * Builds a tree of parse handlers for one Graph2. The root AttributeParser gets a GraphParser as
 * its "graph" child. That GraphParser registers child handlers for "node", "edge" and "interedge"
 * elements. Each child handler reaches shared state through the parent passed in, taking nodeData
 * and edgeData from it.
 */
package app.graph.label;

import app.table.Graph2;

public class DefaultHandlerFactory implements WriterFactory {

	public XmlWriter createGraphHandler(Graph2 graph) {
		AttributeParser result = new AttributeParser();
		XmlWriter child = createGraphBodyHandler(graph, result);
		result.addChild("graph", (AttributeParser) child);
		return result;
	}

	public XmlWriter createGraphBodyHandler(Graph2 graph, XmlWriter parentHandler) {
		GraphParser result = new GraphParser(graph);
		result.addChild("node", (AttributeParser) createNodeHandler(graph, result));
		result.addChild("edge", (AttributeParser) createInterEdgeHandler(graph, result));
		result.addChild("interedge", (AttributeParser) createEdgeHandler(graph, result));
		return result;
	}

	public XmlWriter createNodeHandler(Graph2 graph, XmlWriter parentHandler) {
		// The parent must be a GraphParser at runtime, or this cast throws ClassCastException.
		GraphParser gp = (GraphParser)parentHandler;
		return new GmlGroupHandler(graph, gp.nodeData, gp, this);
	}

	public XmlWriter createEdgeHandler(Graph2 graph, GraphParser parentHandler) {
		return new EdgePathParser(graph, parentHandler.edgeData, parentHandler);
	}

	public XmlWriter createInterEdgeHandler(Graph2 graph, XmlWriter parentHandler) {
		GraphContainer gp = (GraphContainer)parentHandler;
		return new EdgeElement(graph, gp.nodeData, gp.edgeData);
	}
}
