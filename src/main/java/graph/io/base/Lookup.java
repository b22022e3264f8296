package graph.io.base;

/**
 * Gives the object that is registered for a type.
 */
public interface Lookup {
  /**
   * Returns the object registered for the given type, or null.
   */
  Object lookupInstance(Class type);
}
