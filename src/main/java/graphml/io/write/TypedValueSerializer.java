package graphml.io.write;

/**
 * Serializer for the values of one type.
 */
public abstract class TypedValueSerializer implements GraphMLSerializer {

  /**
   * Writes the context's value if it is of this serializer's type.
   */
  public void write(final WriterContext context) throws WriteException {
    // isInstance is false for null, so a null value is never handled here.
    if (getType(context.getContext()).isInstance(context.getValue())) {
      write(context.getValue(), context.getWriter(), context.getContext());
      // Set only after the write returns, so a write that throws leaves the request unhandled.
      context.setHandled(true);
    }
  }

  protected abstract Class getType(WriteContext context);

  public abstract void write(Object value, XmlWriter writer, WriteContext context) throws WriteException;
}
