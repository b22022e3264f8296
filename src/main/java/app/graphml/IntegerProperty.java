/*
 * Int-typed property: readValue boxes the accessor's getInt result as an Integer, and writeValue
 * writes its decimal text, so -7 is written as "-7".
 */
package app.graphml;

import graphml.io.write.GraphmlProperty;
import graphml.io.write.WriteContext;

public class IntegerProperty extends GraphmlProperty
{
  public IntegerProperty (final String name, final GraphElementType type)
  {
    super (name, type, ValueType.INT);
  }


  protected Object readValue (final WriteContext ctx, final Object value)
  {
    return new Integer (getAccessor().getInt (value));
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    ctx.getWriter().writeText (value.toString ());
  }
}
