package app.graphml.io;

import app.table.CustomPath;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

/**
 * Resolves the configuration that an element names for a custom edge realizer when the realizer
 * does not know it; looked up from the context by this interface's class.
 */
public interface EdgeConfigurationHandler {
  /**
   * Called only after the path rejected the name; the handler must configure the path itself.
   */
  void apply(Node source, CustomPath path, DeserializationContext context);
}
