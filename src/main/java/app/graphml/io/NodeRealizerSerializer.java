package app.graphml.io;

import b.a.b.write.AbstractSerializer;
import b.a.b.write.AttributeEntry;
import b.a.b.write.PropertyWriter;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import app.table.Graph2;
import app.table.Y;
import app.treemap.GraphNode;

import java.util.Collection;

/**
 * Serializer for the node realizer.
 */
public class NodeRealizerSerializer extends AbstractSerializer {
  /**
   * Creates a new instance.
   */
  public NodeRealizerSerializer() {
  }

  /**
   * Tags the written element with type "nodegraphics", which NodeGraphicsSerializer.isNodeGraphics
   * checks when reading.
   */
  public Collection getExtraAttributes() {
    Collection attributes = super.getExtraAttributes();
    attributes.add(new AttributeEntry("yfiles.type", null, "nodegraphics"));
    return attributes;
  }

  protected void writeNodeRealizer(WriteContext context, Object element)
      throws WriteException {
    // Elements of any other type are skipped and nothing is written.
    if (element instanceof Y) {
      PropertyWriter propWriter = new PropertyWriter(context);
      propWriter.put("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER", element);
      propWriter.write(element);
    }
  }

  protected Object readNodeRealizer(WriteContext context, Object element) {
    // Requires a Graph2 context graph and a GraphNode element; anything else fails with
    // ClassCastException.
    return ((Graph2)context.getGraph()).getNodeRealizer((GraphNode)element);
  }
}
