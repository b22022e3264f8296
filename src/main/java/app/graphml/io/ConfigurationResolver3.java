/*
 * Checks the configuration attribute of an edge model's element against the label registry. When
 * the named configuration is unknown, it registers an empty one under that name so later lookups
 * find it.
 */
package app.graphml.io;

import app.util.Log;
import app.table.Label;
import app.table.Registry;
import app.table.EdgeModel;
import graphml.deserialize.DeserializationContext;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ConfigurationResolver3 implements EdgeModelHandler {
    private final GraphmlSerializerSetup setup;

    ConfigurationResolver3(GraphmlSerializerSetup setup) {
        this.setup = setup;
    }

    public void apply(EdgeModel edgeModel, Node node, DeserializationContext deserializationContext) {
        // Non-element nodes carry no attributes, so they are skipped.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            String s = ((Element)node).getAttribute("configuration");

            // DOM getAttribute yields an empty string when the attribute is absent, so length zero
            // means there is nothing to resolve.
            if (s.length() > 0) {
                Registry configurations = Label.getRegistry();
                if (!configurations.getConfigurationNames().contains(s)) {
                    Log.warn("Configuration " + s + " not found, substituting default configuration");
                    configurations.register(s, new HashMap());
                    edgeModel.setConfiguration(s);
                }
            }
        }
    }
}
