package app.io.svg;

import app.view.svg.SvgModel;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.DeserializationHandler;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriterContext;

import java.io.StringReader;

import org.w3c.dom.Node;

/**
 * Writes the source text of an SVG document as a GraphML resource, and reads such a resource back
 * as an {@link SvgModel}.
 */
class SvgSourceSerializer implements GraphMLSerializer, DeserializationHandler {

	public void write(WriterContext context) {
		// Only String values are written; any other value stays unhandled.
		if (context.getValue() instanceof String) {
			context.getWriter().writeText((String) context.getValue());
			context.setHandled(true);
		}
	}

	public void handle(DeserializationRequest request) {
		Node node = request.getNode();
		// Only a text node gives a value; any other node leaves the request unset.
		if (node.getNodeType() == Node.TEXT_NODE) {
			request.setValue(new SvgModel(new StringReader(node.getNodeValue())));
		}
	}
}
