package graphml.deserialize;

import org.w3c.dom.Node;

/**
 * Abstract base class for handlers that parse the request's node
 * whenever they accept the request.
 */
public abstract class AbstractDeserializer implements DeserializationHandler {
  /**
   * A rejected request is left incomplete. parseValue's result goes through setValue, so a
   * mismatch with the target type throws IllegalArgumentException.
   */
  public void handle(DeserializationRequest request) throws DeserializationException {
    if (accepts(request)) {
      request.setValue(parseValue(request.getNode(), request.getContext()));
    }
  }

  public abstract Object parseValue(Node node, DeserializationContext ctx) throws DeserializationException;

  public abstract boolean accepts(DeserializationRequest request);
}
