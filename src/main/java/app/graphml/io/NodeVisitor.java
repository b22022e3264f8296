/*
 * One-method callback that receives a DOM node and returns a boolean.
 */
package app.graphml.io;

import org.w3c.dom.Node;

interface NodeVisitor {
	boolean visit(Node node);
}
