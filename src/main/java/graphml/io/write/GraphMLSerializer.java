package graphml.io.write;

/**
 * Writes the XML of the values it knows; the others it leaves to the next serializer.
 */
public interface GraphMLSerializer {
  /**
   * Writes the context's value and marks the context handled, if this serializer knows it.
   */
  void write(WriterContext context) throws WriteException;
}
