/*
 * String property that is enabled only while it holds a non-null value: setValue toggles the
 * enabled flag, and writeValue writes the string as-is.
 */
package app.graphml;

import graphml.io.write.GraphmlProperty;
import graphml.io.write.WriteContext;

public class StringProperty extends GraphmlProperty
{
  public StringProperty (final String name, final GraphElementType type)
  {
    super (name, type, ValueType.STRING);

    // Starts with no value and disabled.
    setValue (null);
    setEnabled (false);
  }


  public void setValue (final Object value)
  {
    super.setValue (value);

    setEnabled (value != null);
  }


  protected void writeValue (final WriteContext ctx, final Object value)
  {
    if (value != null)
    {
      ctx.getWriter ().writeText ((String) value);
    }
  }
}
