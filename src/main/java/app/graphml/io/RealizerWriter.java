package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.table.Y;

/**
 * A <code>GraphMLSerializer</code> that serializes node realizers using the default node
 * realizer serializer.
 */
class RealizerWriter implements GraphMLSerializer {
  private final GraphmlSerializerSetup setup;

  /**
   * Creates a new <code>RealizerWriter</code> instance.
   *
   * @param setup the serializer setup this writer belongs to.
   * @throws WriteException if an error occurs.
   */
  RealizerWriter(GraphmlSerializerSetup setup)
      throws WriteException {
    this.setup = setup;
  }

  /**
   * Uses only the fallback serializer and never the setup's list. If that serializer cannot write
   * the item, the context stays unhandled, so another writer may take it.
   */
  public void write(WriterContext writerContext) throws WriteException {
    WriteContext context = writerContext.getContext();
    Object item = writerContext.getItem();
    if (item instanceof Y) {
      Y shapeNodeRealizer = (Y) item;
      XmlWriter writer = context.getWriter();
      ShapeNodeSerializer serializer = FallbackNodeRealizerSerializer.getInstance();
      if (serializer.canWrite(shapeNodeRealizer, context)) {
        writer.startElement(serializer.getNamespace(), serializer.getLocalName(),
            serializer.getValueType());
        // Attributes must follow startElement and come before the element content.
        serializer.writeAttributes(shapeNodeRealizer, writer, context);
        serializer.writeElement(shapeNodeRealizer, writer, context);
        writer.endElement();
        writerContext.setHandled(true);
      }
    }
  }
}
