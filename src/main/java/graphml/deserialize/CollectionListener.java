package graphml.deserialize;

import java.util.EventListener;

/**
 * Listener that is notified with {@link CollectionEvent}s.
 */
public interface CollectionListener extends EventListener {
  /**
   * Handles the given collection event
   * @param e the event describing the current context
   * @throws DeserializationException indicates that an error has occurred during processing
   */
  public void handleCollection(CollectionEvent e) throws DeserializationException;

}
