package graph.io.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one object per type.
 */
public class ServiceRegistry {

  private final Map services = new HashMap();

  public void register(final Class type, final Object service) {
    services.put(type, service);
  }

  public void unregister(final Class type) {
    services.remove(type);
  }

  /**
   * Returns the object registered for exactly this type, or null.
   */
  public Object lookup(final Class type) {
    // Matches the exact type only, not its supertypes. Registering a type again replaces the
    // earlier object.
    return services.get(type);
  }
}
