/*
 * Turns yFiles graphml elements named SmartNodeLabelModel or SmartNodeLabelModelParameter into
 * model objects and stores them as the request's value. Each numeric attribute is read
 * independently, and a missing or unparsable one falls back to its default instead of failing the
 * request. Any other node, including an element from another namespace, leaves the request
 * unchanged.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import app.table.ConstantTable2;
import app.table.SmartNodeLabelModel;
import app.table.SmartNodeLabelModelParameter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SmartNodeLabelModelHandler implements DeserializationHandler {
	private static final long seed = ConstantTable2.merge(
			-3981464273995618061L,
			7512723892721380495L, null).advance(11301350944462L);

	public void handle(DeserializationRequest request) throws DeserializationException {
		long key = seed ^ 0x4aec446f41daL;
		Node node = request.getNode();
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		// getNamespaceURI is null for nodes built without namespace support, so such elements are
		// ignored as well.
		if (!"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
			return;
		}
		String local = node.getLocalName();
		if ("SmartNodeLabelModel".equals(local)) {
			request.setValue(createModel(node, request.getContext()));
			// With ConfigFlags.flag at zero the method returns at once; otherwise it goes on to
			// the parameter check, which cannot match the same local name.
			if (ConfigFlags.flag == 0) {
				return;
			}
		}
		if ("SmartNodeLabelModelParameter".equals(local)) {
			request.setValue(createParameter(node, request.getContext()));
		}

	}

	/**
	 * Reads eight ratios, offsets and up-vector components, all defaulting to 0.0 except upY,
	 * which defaults to -1.0. An element without attributes therefore gives the up vector (0, -1).
	 */
	protected Object createParameter(Node node, DeserializationContext context) {
		long key = seed ^ 0x447d6872f6e3L;
		NamedNodeMap attributes = node.getAttributes();
		Node nodeRatioXItem = attributes.getNamedItem("nodeRatioX");
		double d = 0.0;
		if (nodeRatioXItem != null) {
			try {
				// Double.parseDouble accepts forms such as "1e3", "NaN" and "Infinity" and trims
				// surrounding whitespace; only text it rejects, including an empty string, falls
				// back to the default.
				d = Double.parseDouble(nodeRatioXItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d = 0.0;
			}
		}
		Node nodeRatioYItem = attributes.getNamedItem("nodeRatioY");
		double d1 = 0.0;
		if (nodeRatioYItem != null) {
			try {
				d1 = Double.parseDouble(nodeRatioYItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d1 = 0.0;
			}
		}
		Node labelRatioXItem = attributes.getNamedItem("labelRatioX");
		double d2 = 0.0;
		if (labelRatioXItem != null) {
			try {
				d2 = Double.parseDouble(labelRatioXItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d2 = 0.0;
			}
		}
		Node labelRatioYItem = attributes.getNamedItem("labelRatioY");
		double d3 = 0.0;
		if (labelRatioYItem != null) {
			try {
				d3 = Double.parseDouble(labelRatioYItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d3 = 0.0;
			}
		}
		Node offsetXItem = attributes.getNamedItem("offsetX");
		double d4 = 0.0;
		if (offsetXItem != null) {
			try {
				d4 = Double.parseDouble(offsetXItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d4 = 0.0;
			}
		}
		Node offsetYItem = attributes.getNamedItem("offsetY");
		double d5 = 0.0;
		if (offsetYItem != null) {
			try {
				d5 = Double.parseDouble(offsetYItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d5 = 0.0;
			}
		}
		Node upXItem = attributes.getNamedItem("upX");
		double d6 = 0.0;
		if (upXItem != null) {
			try {
				d6 = Double.parseDouble(upXItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d6 = 0.0;
			}
		}
		Node upYItem = attributes.getNamedItem("upY");
		double d7 = -1.0;
		if (upYItem != null) {
			try {
				// Example: upX="1" with upY="abc" produces the up vector (1.0, -1.0).
				d7 = Double.parseDouble(upYItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d7 = -1.0;
			}
		}
		// Arguments pass in the order nodeRatioX, nodeRatioY, labelRatioX, labelRatioY, offsetX,
		// offsetY, upX, upY.
		return new SmartNodeLabelModelParameter(d, d1, d2, d3, d4, d5,
										   d6, d7);
	}

	/**
	 * The model needs only distance, which defaults to 0.0 when missing or unparsable; the context
	 * is not consulted.
	 */
	protected Object createModel(Node node, DeserializationContext context) {
		long key = seed ^ 0x22c72c3b9bbcL;
		NamedNodeMap attributes = node.getAttributes();
		Node distanceItem = attributes.getNamedItem("distance");
		double d = 0.0;
		if (distanceItem != null) {
			try {
				d = Double.parseDouble(distanceItem.getNodeValue());
			} catch (NumberFormatException numberFormatException) {
				d = 0.0;
			}
		}
		return new SmartNodeLabelModel(d);
	}
}
