/*
 * Checks an element's configuration attribute against the registry from
 * AttributeHolder.getRegistry. An unknown name is logged as a warning, registered with a freshly
 * created map and assigned to the holder.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import app.table.AttributeHolder;
import app.table.GenericNodeRealizerRegistry;
import app.table.ConstantTable2;
import app.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ConfigurationResolver implements ConfigurationHandler {
	private final GraphmlSerializerSetup setup;
	private static final long seed = ConstantTable2.merge(
			4707004880315954116L,
			-1168569211399920011L, null).advance(248391833535115L);

	ConfigurationResolver(GraphmlSerializerSetup graphmlSetup) {
		setup = graphmlSetup;
	}

	public void apply(Node node, AttributeHolder gr,
								   DeserializationContext context) {
		long key = seed ^ 0x10114448ff1fL;
		// Non-element nodes leave the holder untouched, and so does an absent attribute, because
		// getAttribute then returns an empty string.
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			String configurationName =
				((Element) node).getAttribute("configuration");
			if (configurationName.length() > 0) {
				GenericNodeRealizerRegistry configurationManager = AttributeHolder.getRegistry();
				if (!configurationManager.getNames().contains
					(configurationName)) {
					String message = "Configuration " + configurationName +
									" not found, substituting default configuration";
					Log.warn(message);
					configurationManager.addConfiguration(configurationName,
														configurationManager.createMap());
					// Only the unknown-name path sets the holder's configuration; a name already
					// in the registry is not assigned here.
					gr.setConfiguration(configurationName);
				}
			}
		}
	}
}
