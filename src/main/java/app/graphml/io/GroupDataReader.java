package app.graphml.io;

import app.table.CustomPath;
import app.util.Log;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Registers an unknown configuration of a custom edge realizer with the default settings and
 * gives it to the realizer, so the realizer keeps the name it was read with.
 */
class GroupDataReader implements EdgeConfigurationHandler {
  GroupDataReader(GraphmlSerializerSetup setup) {
  }

  public void apply(Node source, CustomPath path, DeserializationContext context) {
    String configuration = ((Element) source).getAttribute("configuration");
    // The unknown name is registered under that same name, so later realizers with it reuse the
    // default settings and only the first one warns.
    if (!CustomPath.getRegistry().getSettingNames().contains(configuration)) {
      Log.warn("Configuration " + configuration + " not found, substituting default configuration");
      CustomPath.getRegistry().register(configuration, CustomPath.getRegistry().createDefaultHandlers());
    }
    // The realizer gets the name it was read with, even when its settings are the defaults.
    path.setConfiguration(configuration);
  }
}
