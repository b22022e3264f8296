package graphml.deserialize;

import java.util.EventListener;

/**
 * Interface to enable handling of parts in the document separately.
 */
public interface DeserializationHandler extends EventListener {

  /**
   * When implementing this method implementations should verify
   * whether the node is acceptable.
   * If this is true, the method needs to call
   * {@link DeserializationRequest#setValue(java.lang.Object)} on the request
   * to provide the deserialization result.
   */
  void handle(DeserializationRequest request) throws DeserializationException;
}
