/*
 * Float-typed property: readValue narrows the accessor's getDouble result to a Float, and
 * writeValue writes its text.
 */
package app.graphml;

import graphml.io.write.GraphmlProperty;
import graphml.io.write.WriteContext;

public class FloatProperty extends GraphmlProperty
{
  public FloatProperty (final String name, final GraphElementType type)
  {
    super (name, type, ValueType.FLOAT);
  }


  protected Object readValue (final WriteContext ctx, final Object value)
  {
    // Narrowing loses range and precision: 0.1 prints as "0.1", but a double of 1e40 exceeds the
    // float maximum and becomes Infinity.
    return new Float (getAccessor ().getDouble (value));
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    ctx.getWriter().writeText (value.toString ());
  }
}
