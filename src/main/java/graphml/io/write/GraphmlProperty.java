package graphml.io.write;

import app.graphml.GraphElementType;
import app.graphml.ValueType;
import app.treemap.Handle;

import java.util.Collection;

/**
 * A key with a name and a value type whose values come from a data provider, the accessor.
 */
public abstract class GraphmlProperty extends AbstractSerializer {

  private final String name;

  private final GraphElementType scope;

  private final ValueType type;

  /**
   * Null until setAccessor is called; readValue needs it set.
   */
  private Handle accessor;

  protected GraphmlProperty(final String name, final GraphElementType scope, final ValueType type) {
    this.name = name;
    this.scope = scope;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public Handle getAccessor() {
    return accessor;
  }

  public void setAccessor(final Handle accessor) {
    this.accessor = accessor;
  }

  /**
   * Adds attr.name and attr.type, the type in lower case as GraphML writes it.
   */
  public Collection getSerializedProperties() {
    // The collection from the base class must accept additions, and these two attributes go after
    // its own.
    final Collection result = super.getSerializedProperties();
    result.add(new SerializedProperty("attr.name", null, name));
    // For example, a type whose name is "Double" is written "double".
    result.add(new SerializedProperty("attr.type", null, type.getName().toLowerCase()));
    return result;
  }

  protected Object readValue(final WriteContext ctx, final Object element) {
    return accessor.get(element);
  }
}
