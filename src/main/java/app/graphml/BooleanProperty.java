/*
 * Boolean-typed GraphML property: readValue fetches the element's value through the accessor's
 * getBool, and writeValue emits that value's toString text.
 */
package app.graphml;

import graphml.io.write.GraphmlProperty;
import graphml.io.write.WriteContext;

public class BooleanProperty extends GraphmlProperty
{
  public BooleanProperty (final String name, final GraphElementType type)
  {
    super (name, type, ValueType.BOOLEAN);
  }


  protected Object readValue (final WriteContext ctx, final Object value)
  {
    return getAccessor ().getBool (value);
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    // The value must be non-null here, since toString on null throws NullPointerException.
    ctx.getWriter ().writeText (value.toString ());
  }
}
