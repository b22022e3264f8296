package graphml.io.write;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A write context that answers lookups and properties with the services and properties put into it
 * before those of the context it lies over, also for the values written through it; the rest is
 * the underlying context's.
 */
public class WriteOverlay extends WriteContext {

  private final WriteContext parent;

  private final Map services = new HashMap();

  private final Map properties = new HashMap();

  public WriteOverlay(final WriteContext parent) {
    // Sharing the owner means values written through this overlay reach the serializers with it as
    // their context. Its own path stays empty, so getGraph gives the graph the parent had at this
    // point.
    super(parent.owner, parent.getWriter(), parent.getGraph());
    this.parent = parent;
  }

  public void registerService(final Class type, final Object service) {
    services.put(type, service);
  }

  public void put(final String name, final Object value) {
    properties.put(name, value);
  }

  public List getPath() {
    return parent.getPath();
  }

  public Object getElement() {
    return parent.getElement();
  }

  public Object lookup(final Class type) {
    // containsKey rather than a null check, so a service registered as null still hides the
    // parent's.
    return services.containsKey(type) ? services.get(type) : parent.lookup(type);
  }

  public Object getProperty(final String name) {
    return properties.containsKey(name) ? properties.get(name) : parent.getProperty(name);
  }
}
