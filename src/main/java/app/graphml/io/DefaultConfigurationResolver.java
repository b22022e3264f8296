/*
 * Makes sure a label configuration named in an element's configuration attribute exists in the
 * registry, registering an empty one and warning when missing.
 */
package app.graphml.io;

import app.util.Log;
import app.table.Label;
import app.table.Registry;
import graphml.deserialize.DeserializationContext;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class DefaultConfigurationResolver implements ConfigurationResolver2 {
	DefaultConfigurationResolver(GraphmlSerializerSetup outer) {
	}

	public void apply(Label model, Node source, DeserializationContext context) {
		if (source.getNodeType() == Node.ELEMENT_NODE) {
			Element element = (Element) source;
			String configuration = element.getAttribute("configuration");
			// getAttribute returns an empty string for an absent attribute, so this skips both
			// absent and empty values.
			if (configuration.length() > 0) {
				Registry registry = Label.getRegistry();
				if (!registry.getConfigurationNames().contains(configuration)) {
					Log.warn("Configuration " + configuration
							+ " not found, substituting default configuration");
					registry.register(configuration, new HashMap());
					// The model's configuration is only set here, when the name was unknown; known
					// names leave the model unchanged.
					model.setConfiguration(configuration);
				}
			}
		}
	}
}
