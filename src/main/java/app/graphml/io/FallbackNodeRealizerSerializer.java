/*
 * Acts as a catch-all serializer for node realizers that no other serializer handles, reusing the
 * base read and write steps and logging each use. It is a stateless singleton reached through
 * getInstance. When reading, it copies the graph's node prototype if the context graph is the
 * table Graph2 type, so an unknown element still yields a node of that graph's default kind. When
 * writing, it emits an XML comment naming the realizer's runtime class after the base children.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.Graph2;
import app.table.ShapeNode;
import app.util.Log;

import org.w3c.dom.Node;

public final class FallbackNodeRealizerSerializer extends AbstractNodeRealizerSerializer
{
  /**
   * The single shared instance; the private constructor forces every caller through getInstance.
   */
  private static final FallbackNodeRealizerSerializer INSTANCE = new FallbackNodeRealizerSerializer();
  
  private FallbackNodeRealizerSerializer() {}
  
  public static FallbackNodeRealizerSerializer getInstance()
  {
    return INSTANCE;
  }
  
  public String getRealizerName()
  {
    return "FallbackNodeRealizer";
  }
  
  public String getNamespace()
  {
    return "http://www.yworks.com/xml/graphml";
  }
  
  public Class getRealizerClass()
  {
    // Returns null because this serializer is bound to no concrete realizer class.
    return null;
  }
  
  public void readNode(ShapeNode realizer, Node node, DeserializationContext context)
    throws DeserializationException
  {
    Log.info("Using FallbackNodeRealizerSerializer for unknown element " + node.getNamespaceURI() + ":" + node.getLocalName());
    super.readNode(realizer, node, context);
  }
  
  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context)
    throws WriteException
  {
    // Base children are written first, so the XML comment follows them inside the realizer
    // element.
    super.writeChildren(realizer, writer, context);
    writer.writeComment("FallbackNodeRealizerSerializer for unknown NodeRealizer " + realizer.getClass());
    Log.info("Using FallbackNodeRealizerSerializer for unknown NodeRealizer " + realizer.getClass());
  }
  
  public boolean shouldIgnoreUnknownRealizer(ShapeNode realizer, WriteContext context)
  {
    // Whether unknown realizers are skipped depends only on a boolean property of the write
    // context, not on the realizer passed in.
    return GraphMLWriter.getBooleanProperty(context, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS");
  }
  
  public ShapeNode readRealizer(Node node, DeserializationContext context)
    throws DeserializationException
  {
    app.treemap.Graph2 graph = context.getGraph();
    // Only the table Graph2 type offers a node prototype; any other graph falls back to base
    // realizer creation.
    if ((graph instanceof Graph2)) {
      return ((Graph2)graph).getNodePrototype().createCopy();
    }
    return super.readRealizer(node, context);
  }
}
