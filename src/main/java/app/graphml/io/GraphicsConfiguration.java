/*
 * Contract for applying data read from a DOM node to a StyleSpec.
 */
package app.graphml.io;

import app.table.StyleSpec;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

public interface GraphicsConfiguration {

	void apply(StyleSpec s, Node source, DeserializationContext context);
}
