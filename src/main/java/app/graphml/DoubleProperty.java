/*
 * Double-typed property: readValue boxes the accessor's getDouble result, and writeValue writes
 * Double.toString text, so 0.5 becomes "0.5" and 3 becomes "3.0".
 */
package app.graphml;

import graphml.io.write.GraphmlProperty;
import graphml.io.write.WriteContext;

public class DoubleProperty extends GraphmlProperty
{
  public DoubleProperty (final String name, final GraphElementType type)
  {
    super (name, type, ValueType.DOUBLE);
  }


  protected Object readValue (final WriteContext ctx, final Object value)
  {
    return new Double (getAccessor ().getDouble (value));
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    ctx.getWriter ().writeText (value.toString ());
  }
}
