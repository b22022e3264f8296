package graphml.deserialize;

import java.util.HashMap;

/**
 * HashMap with a convenience lookup for boolean values.
 */
public final class BooleanMap extends HashMap {

  /**
   * Returns the Boolean value stored for the given key.
   * Returns <code>false</code> if there is no Boolean value for the key.
   * @param key the key to look up.
   */
  public boolean getBoolean(final Object key) {
    final Object o = get(key);
    // A missing key and a non-Boolean value both give false. Callers cannot tell those cases apart
    // from a stored FALSE.
    return o != null && o instanceof Boolean ? ((Boolean) o).booleanValue() : false;
  }
}
