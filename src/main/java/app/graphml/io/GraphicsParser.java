/*
 * Reads a port graphics element into a StyleSpec, applying the mandatory configuration attribute
 * first and the optional selected attribute afterwards. If the StyleSpec rejects a configuration
 * with IllegalArgumentException, the element goes to a GraphicsConfiguration looked up in the
 * deserialization context. That class is resolved by name once and cached in cachedClass.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import app.table.ConstantTable2;
import app.table.StyleSpec;

import org.w3c.dom.Node;

public class GraphicsParser extends ElementSerializerBase {
	static Class cachedClass;
	private static final long seed = ConstantTable2.merge(-975342819591001220L, -1195404190346801217L, null).advance(144424573933331L);

	public String getTypeName() {
		long key = seed ^ 0x456f33107083L;
		return "portgraphics";
	}

	public void parseData(StyleSpec iVisualTemplate, Node node, DeserializationContext deserializationContext) throws DeserializationException {
		long key = seed ^ 0x66a8e5fe30f6L;
		Node configuration = node.getAttributes().getNamedItem("configuration");
		// A missing attribute fails the whole element before anything is set on the StyleSpec.
		if (configuration == null) {
			throw new DeserializationException("Missing attribute configuration for element Graphics.");
		}
		// If the StyleSpec rejects the name, parsing continues only when the context maps a
		// GraphicsConfiguration handler; otherwise the error is rethrown with the original cause.
		try {
			iVisualTemplate.setConfiguration(configuration.getNodeValue());
		} catch (IllegalArgumentException illegalArgumentException) {
			// unknown configuration: hand the element to a registered fallback handler
			GraphicsConfiguration handler = (GraphicsConfiguration) deserializationContext.lookupInstance(
			(GraphicsParser.cachedClass == null ?
			(GraphicsParser.cachedClass = GraphicsParser.loadClass("app.graphml.io.GraphicsConfiguration")) : GraphicsParser.cachedClass));
			if (handler == null) {
				throw new DeserializationException("Unknown configuration " + configuration.getNodeValue(), illegalArgumentException);
			}
			// After the handler runs, control falls through, so the selected attribute is still
			// read.
			handler.apply(iVisualTemplate, node, deserializationContext);
		}
		Node selected = node.getAttributes().getNamedItem("selected");
		if (selected != null) {
			// Boolean.valueOf yields true only for "true" in any letter case; any other text, such
			// as "yes" or "1", sets false.
			iVisualTemplate.setSelected(Boolean.valueOf(selected.getNodeValue()));
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classNotFoundException) {
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
