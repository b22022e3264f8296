/*
 * Hands an edge and its source node to the EdgeModelHandler stored in the deserialization context,
 * reporting whether one was found.
 */
package app.graphml.io;

import app.table.EdgeModel;
import app.table.ElementModel;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

final class DelegatingNodeMatcher implements NodeMatcher {

    public boolean matches(ElementModel edge, Node source,
		    DeserializationContext context) {
	// The element must be an EdgeModel; any other type fails with ClassCastException.
	final EdgeModel edgeModel = (EdgeModel) edge;
	final EdgeModelHandler handler = (EdgeModelHandler) context
			.getMappedValue(EdgeModelHandler.class);

	if (handler != null) {
	    handler.apply(edgeModel, source, context);
	    return true;
	}

	return false;

    }

    DelegatingNodeMatcher() {
    }
}
