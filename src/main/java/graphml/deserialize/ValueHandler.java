package graphml.deserialize;

import org.w3c.dom.Node;

/**
 * Handler for one value. deserializeNode may be called for each node, and endDeserialization runs
 * afterwards.
 */
public interface ValueHandler {
  /**
   * Returns the type of this handler
   * @return the type of this handler
   */
  public PropertyMap getType();

  void deserializeNode(DeserializationContext ctx, Node node)
      throws DeserializationException;

  void endDeserialization(DeserializationContext ctx)
      throws DeserializationException;
}
