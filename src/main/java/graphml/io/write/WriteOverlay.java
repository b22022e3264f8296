package graphml.io.write;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A write context that answers lookups for the services registered with it before those of the
 * context it lies over; the rest is the underlying context's.
 */
public class WriteOverlay extends WriteContext {

  private final WriteContext parent;

  private final Map services = new HashMap();

  public WriteOverlay(final WriteContext parent) {
    super(null, parent.getWriter(), parent.getGraph());
    this.parent = parent;
  }

  public void registerService(final Class type, final Object service) {
    services.put(type, service);
  }

  public List getPath() {
    return parent.getPath();
  }

  public Object getElement() {
    return parent.getElement();
  }

  public Object lookup(final Class type) {
    return services.containsKey(type) ? services.get(type) : parent.lookup(type);
  }

  public Object getProperty(final String name) {
    return parent.getProperty(name);
  }

  public void write(final Object value) throws WriteException {
    parent.write(value);
  }
}
