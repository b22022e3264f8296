/*
 * Writes a node's realizer as GraphML data. readValue fetches the realizer from the graph.
 * writeValue passes it through an overlay that exposes it as the current node realizer. The extra
 * serialized property adds the nodegraphics type marker.
 */
package app.graphml.io;

import graphml.io.write.AbstractSerializer;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriteOverlay;
import app.table.Graph2;
import app.table.ShapeNode;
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

  public Collection getSerializedProperties() {
    Collection attributes = super.getSerializedProperties();
    attributes.add(new SerializedProperty("yfiles.type", null, "nodegraphics"));
    return attributes;
  }

  protected void writeValue(WriteContext context, Object element)
      throws WriteException {
    if (element instanceof ShapeNode) {
      WriteOverlay propWriter = new WriteOverlay(context);
      // Nested writers can read the realizer under this key while it is being written; values that
      // are not ShapeNodes write nothing.
      propWriter.put("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER", element);
      propWriter.write(element);
    }
  }

  protected Object readValue(WriteContext context, Object element) {
    // Assumes a Graph2 graph and a GraphNode element; anything else throws ClassCastException.
    return ((Graph2)context.getGraph()).getNodeRealizer((GraphNode)element);
  }
}
