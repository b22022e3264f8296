/*
 * Contract for testing an element model against a DOM node in a deserialization context.
 */
package app.graphml.io;

import app.table.ElementModel;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

interface NodeMatcher {
	boolean matches(ElementModel edge, Node source, DeserializationContext context);
}
