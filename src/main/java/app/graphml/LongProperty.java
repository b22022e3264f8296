package app.graphml;

import graphml.io.write.GraphmlProperty;
import graphml.io.write.WriteContext;

public class LongProperty extends GraphmlProperty
{
  public LongProperty (final String name, final GraphElementType type)
  {
    super (name, type, ValueType.LONG);
  }


  protected Object readValue (final WriteContext ctx, final Object value)
  {
    // An element without a value is written as 0, as the other number keys write it.
    Object v = getAccessor ().get (value);
    return v != null ? v : new Long (0);
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    ctx.getWriter ().writeText (value.toString ());
  }
}
