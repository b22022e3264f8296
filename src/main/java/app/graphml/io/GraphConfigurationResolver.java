/*
 * Makes sure a style configuration named in an element's configuration attribute exists in the
 * StyleSpec registry, logging a warning and registering the default configuration under any
 * unknown name.
 */
package app.graphml.io;

import app.util.Log;
import app.table.StyleConfigurationRegistry;
import app.table.StyleSpec;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class GraphConfigurationResolver implements GraphicsConfiguration {
    GraphConfigurationResolver(GraphmlSerializerSetup aOuterinstance) {
    }

    public void apply(final StyleSpec s,
            final Node source, final DeserializationContext context) {
        if (source.getNodeType() == Node.ELEMENT_NODE) {
            final Element element = (Element) source;
            final String configuration = element.getAttribute("configuration");
            // An absent attribute reads as an empty string, so both absent and empty values are
            // skipped.
            if (configuration.length() > 0) {
                final StyleConfigurationRegistry styles = StyleSpec.getRegistry();
                if (!styles.getConfigurationNames().contains(configuration)) {
                    Log
                            .warn("Configuration "
                                    + configuration
                                    + " not found, substituting default configuration");
                    styles.addConfiguration(configuration, styles.getDefaultConfiguration());
                    // Only unknown names set the style's configuration; a registered name leaves
                    // the style as it is.
                    s.setConfiguration(configuration);
                }
            }
        }
    }

}
