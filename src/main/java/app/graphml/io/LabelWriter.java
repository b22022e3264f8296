package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.table.Label2;

import java.util.Collection;
import java.util.Iterator;

/**
 * A <code>GraphMLSerializer</code> that serializes labels with the first matching
 * <code>ValueSerializer</code> of the setup.
 */
class LabelWriter implements GraphMLSerializer {
  private final GraphmlSerializerSetup setup;

  /**
   * Creates a new <code>LabelWriter</code> instance.
   *
   * @param setup contains the serializers that are used to serialize the present label.
   */
  LabelWriter(GraphmlSerializerSetup setup) {
    this.setup = setup;
  }

  /**
   * Writes the label of the given <code>WriterContext</code> with the first serializer that can
   * write it and marks the context as handled.
   *
   * @param writerContext the <code>WriterContext</code> to be written.
   * @throws WriteException if an error occurs.
   */
  public void write(WriterContext writerContext) throws WriteException {
    WriteContext context = writerContext.getContext();
    Object item = writerContext.getValue();
    // Items that are not labels are left unhandled.
    if (item instanceof Label2) {
      Label2 aLabel = (Label2) item;
      XmlWriter writer = context.getWriter();
      // Label serializers come from the setup's deserializer collection. Each entry must be a
      // ValueSerializer, or the cast fails.
      Collection serializers = GraphmlSerializerSetup.getDeserializers(setup);
      Iterator it = serializers.iterator();
      while (it.hasNext()) {
        ValueSerializer serializer = (ValueSerializer) it.next();
        // The first serializer in collection order that accepts the label wins. If none does,
        // handled stays unset.
        if (serializer.canWrite(aLabel, context)) {
          writer.startElement(serializer.getValueAttribute(), serializer.getLocalName(),
              serializer.getNamespace());
          // Attributes must follow startElement and come before the element content.
          serializer.writeAttributes(aLabel, writer, context);
          serializer.writeElement(aLabel, writer, context);
          writer.endElement();
          writerContext.setHandled(true);
          return;
        }
      }
    }
  }
}
