/*
 * Contract for applying data read from a DOM node to a Label.
 */
package app.graphml.io;

import app.table.Label;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

public interface ConfigurationResolver2 {

	void apply(Label model, Node source, DeserializationContext context);

}
