/*
 * Writes a Color as a Color element in its namespace whose Value attribute holds #AARRGGBB hex
 * text, and reads such elements back into colors through ColorFormat. As a deserialization handler
 * it only answers requests whose node is that element; other requests are left untouched.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.io.write.TypedValueSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import java.awt.Color;
import java.util.Locale;

import org.w3c.dom.Node;

final class ColorSerializer extends TypedValueSerializer implements DeserializationHandler
{		
    private static final String YFILES_NAMESPACE = "http://www.yworks.com/xml/yfiles-common/1.0/java";
	private static final String ELEMENT_NAME = "Color";
	private static final String VALUE_ATTRIBUTE = "Value";

	protected Class getType(WriteContext context) {
	    return Color.class;
	}

	public void write(Object value, XmlWriter writer, WriteContext provider)
			throws WriteException {
		writer.startElement(ELEMENT_NAME, YFILES_NAMESPACE);
		writer.writeAttribute(VALUE_ATTRIBUTE, toHex((Color) value));
		writer.endElement();
	}

	// Formats the color as #AARRGGBB, padding single hex digits with a leading zero
	static String toHex(Color c) {
		String alpha = toHexByte(c.getAlpha());
		String red = toHexByte(c.getRed());
		String green = toHexByte(c.getGreen());
		String blue = toHexByte(c.getBlue());

		char[] chars = {'#', '0', '0', '0', '0', '0', '0', '0', '0'};

		// i points at the high digit of the current channel pair and moves by two; e.g. alpha 10,
		// red 255, green 0, blue 128 give A, FF, 0, 80 and so #0AFF0080.
		int i = 1;
		
		if (alpha.length() > 1) {
			chars[i] = alpha.charAt(0);
			chars[1 + i] = alpha.charAt(1);
		} else {
			chars[1 + i] = alpha.charAt(0);
		}
		i += 2;
		if (red.length() > 1) {
			chars[i] = red.charAt(0);
			chars[1 + i] = red.charAt(1);
		} else {
			chars[1 + i] = red.charAt(0);
		}
		i += 2;
		if (green.length() > 1) {
			chars[i] = green.charAt(0);
			chars[1 + i] = green.charAt(1);
		} else {
			chars[1 + i] = green.charAt(0);
		}
		i += 2;
		if (blue.length() > 1) {
			chars[i] = blue.charAt(0);
			chars[1 + i] = blue.charAt(1);
		} else {
			chars[1 + i] = blue.charAt(0);
		}

		return new String(chars);
	}

	private static String toHexByte(int i) {
		// A fixed locale keeps the upper-casing independent of the default locale.
		return Integer.toHexString(i).toUpperCase(Locale.US);
	}
	
	public void handle(DeserializationRequest request)
			throws DeserializationException {
		if (isColorElement(request)) {
			request.setValue(parseColor(request.getNode()));
		}
	}

	boolean isColorElement(DeserializationRequest request) {
		Node node = request.getNode();
		// Matches on local name and namespace URI, so the prefix used in the file does not matter,
		// but the DOM must be namespace-aware for getLocalName to be set.
		return node != null && node.getNodeType() == Node.ELEMENT_NODE
				&& ELEMENT_NAME.equals(node.getLocalName())
				&& YFILES_NAMESPACE.equals(node.getNamespaceURI());
	}

	Object parseColor(Node node) throws DeserializationException {
		// A missing Value attribute yields Color.BLACK rather than an error.
		Node colorNode = node.getAttributes().getNamedItem(VALUE_ATTRIBUTE);
		return colorNode != null ? (Object)ColorFormat.parse(colorNode.getNodeValue(),
				false) : Color.BLACK;
	}
}
