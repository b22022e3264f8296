/*
 * Contract for applying data read from a DOM node to an EdgeModel.
 */
package app.graphml.io;

import app.table.EdgeModel;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

public interface EdgeModelHandler {
	void apply(EdgeModel edge, Node source,
			DeserializationContext context);
}
