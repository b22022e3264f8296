/*
 * Collection listener that reads graph-scoped attributes of an element into a GraphAttributeData
 * and adds it as a result when reading succeeds.
 */
package app.graphml.io;

import app.graphml.GraphElementType;
import app.graphml.GraphmlFactory;
import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;

import org.w3c.dom.Element;

class GraphDataHandler implements CollectionListener {
	GraphDataHandler(GraphmlSerializerSetup outer) {
	}

	public void handleCollection(CollectionEvent evt) {
		Element graphElement = evt.getElement();
		GraphAttributeData data = new GraphAttributeData();
		// Skips events another listener already handled and elements outside the GRAPH scope.
		if (!evt.isHandled()
				&& GraphmlFactory
						.matchesScope(
								graphElement, GraphElementType.GRAPH)) {
			if (data.readAttributes(graphElement.getAttributes())) {
				evt.addResult(data);
			}
		}
	}
}
