package graphml.deserialize;

/**
 * This interface describes a registry for {@link DeserializationListener}s.
 * @see DeserializationListener
 */
public interface ListenerRegistry {
  /**
   * This method will add the given
   * listener to the list of registered listeners
   * @param listener the listener to be added
   */
  void addListener(DeserializationListener listener);

  /**
   * This method will remove the given listener and no
   * events will be delegated to it from now on
   * @param listener the listener which should be removed
   */
  void removeListener(DeserializationListener listener);
}
