/*
 * Contract for applying data from a DOM node to an AttributeHolder while deserializing.
 */
package app.graphml.io;

import app.table.AttributeHolder;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

public interface ConfigurationHandler {
	void apply(Node source, AttributeHolder holder,
			DeserializationContext context);
}
