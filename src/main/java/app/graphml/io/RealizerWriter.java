/*
 * Writes a ShapeNode with one fixed fallback serializer rather than searching the setup: it opens
 * the element the serializer names, then writes its properties and children, then closes the
 * element. The context is marked handled only when that serializer accepts the node; otherwise
 * nothing is written and the context stays unhandled.
 */
package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.table.ShapeNode;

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
   */
  RealizerWriter(GraphmlSerializerSetup setup) {
    this.setup = setup;
  }

  public void write(WriterContext writerContext) throws WriteException {
    WriteContext context = writerContext.getContext();
    Object item = writerContext.getValue();
    if (item instanceof ShapeNode) {
      ShapeNode shapeNodeRealizer = (ShapeNode) item;
      XmlWriter writer = context.getWriter();
      ShapeNodeSerializer serializer = FallbackNodeRealizerSerializer.getInstance();
      if (serializer.canWrite(shapeNodeRealizer, context)) {
        writer.startElement(serializer.getRealizerName(), serializer.getNamespace());
        serializer.writeProperties(shapeNodeRealizer, writer, context);
        serializer.writeChildren(shapeNodeRealizer, writer, context);
        writer.endElement();
        // Set only after the closing tag, so handled means the element was fully written.
        writerContext.setHandled(true);
      }
    }
  }
}
