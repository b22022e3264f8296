package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.table.ShapeNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * A <code>GraphMLSerializer</code> that serializes node realizers with the first matching
 * serializer of the setup.
 */
class ChildWriter implements GraphMLSerializer {
  private final GraphmlSerializerSetup setup;

  /**
   * Creates a new <code>ChildWriter</code> instance.
   *
   * @param setup contains the serializers that are used to serialize the data.
   */
  ChildWriter(GraphmlSerializerSetup setup) {
    this.setup = setup;
  }

  /**
   * Serializers are tried in the collection order of the setup. The first that accepts the
   * realizer writes it, and later ones are never consulted.
   */
  public void write(WriterContext writerContext) throws WriteException {
    WriteContext context = writerContext.getContext();
    Object item = writerContext.getValue();
    if (item instanceof ShapeNode) {
      ShapeNode shapeNodeRealizer = (ShapeNode) item;
      XmlWriter writer = context.getWriter();
      Collection serializers = GraphmlSerializerSetup.getSerializers(setup);
      Iterator it = serializers.iterator();
      while (it.hasNext()) {
        // Every entry of getSerializers must be a ShapeNodeSerializer, or the cast fails.
        ShapeNodeSerializer serializer = (ShapeNodeSerializer) it.next();
        if (serializer.canWrite(shapeNodeRealizer, context)) {
          writer.startElement(serializer.getRealizerName(), serializer.getNamespace());
          serializer.writeProperties(shapeNodeRealizer, writer, context);
          serializer.writeChildren(shapeNodeRealizer, writer, context);
          writer.endElement();
          writerContext.setHandled(true);
          // If no serializer matches, handled stays unset, so other writers can still write the
          // item.
          return;
        }
      }
    }
  }
}
