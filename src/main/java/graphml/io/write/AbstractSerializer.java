package graphml.io.write;

import app.graphml.Namespaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the data of one GraphML key: the attributes of its declaration, an optional default
 * value, and for each element of its scope the value read from the element.
 */
public abstract class AbstractSerializer {

  private Object value;

  /**
   * false by default, so no default value is written unless it is enabled.
   */
  private boolean enabled;

  /**
   * The attributes of the key declaration beside its id and scope; subclasses add theirs to the
   * returned list.
   */
  public Collection getSerializedProperties() {
    // A new list on each call, so subclasses may add to the list they get from super.
    return new ArrayList();
  }

  /**
   * Whether the data is written before or after the element's children (ports, nested graph).
   */
  public ChildOrder getHandlerType() {
    return ChildOrder.DEFAULT;
  }

  /**
   * The default value of the key.
   */
  public Object getValue() {
    return value;
  }

  public void setValue(final Object value) {
    this.value = value;
  }

  /**
   * Whether the default value is written.
   */
  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Writes the content of the key declaration: the default value, if it is enabled.
   */
  public void writeEnd(final WriteContext ctx) throws WriteException {
    if (isEnabled()) {
      ctx.getWriter().startElement("default", Namespaces.GRAPHML_NS);
      // When enabled, the default value is written even if it is null.
      writeValue(ctx, getValue());
      ctx.getWriter().endElement();
    }
  }

  /**
   * The value to write for the given element; null writes no data element.
   */
  protected abstract Object readValue(WriteContext ctx, Object element) throws WriteException;

  protected abstract void writeValue(WriteContext ctx, Object value) throws WriteException;
}
