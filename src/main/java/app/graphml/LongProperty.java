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
    // Read through getInt, so the value stays within the int range before widening to Long.
    return new Long (getAccessor ().getInt (value));
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    ctx.getWriter ().writeText (value.toString ());
  }
}
