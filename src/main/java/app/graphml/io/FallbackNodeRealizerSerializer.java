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

/**
 * Singleton serializer used when a realizer element or realizer class has no dedicated serializer.
 */
public final class FallbackNodeRealizerSerializer extends AbstractNodeRealizerSerializer
{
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
  
  /**
   * No realizer class is bound, so this serializer is never chosen by class.
   */
  public Class getRealizerClass()
  {
    return null;
  }
  
  /**
   * Logs the unknown element's namespace and local name, then reads it with the common base
   * handling.
   */
  public void readNode(ShapeNode paramS, Node paramNode, DeserializationContext paramJ)
    throws DeserializationException
  {
    Log.info("Using FallbackNodeRealizerSerializer for unknown element " + paramNode.getNamespaceURI() + ":" + paramNode.getLocalName());
    super.readNode(paramS, paramNode, paramJ);
  }
  
  public void writeChildren(ShapeNode paramS, XmlWriter paramN, WriteContext paramr)
    throws WriteException
  {
    super.writeChildren(paramS, paramN, paramr);
    // The comment is written into the output so the file shows which realizer had no dedicated
    // serializer.
    paramN.writeComment("FallbackNodeRealizerSerializer for unknown NodeRealizer " + paramS.getClass());
    Log.info("Using FallbackNodeRealizerSerializer for unknown NodeRealizer " + paramS.getClass());
  }
  
  public boolean shouldIgnoreUnknownRealizer(ShapeNode paramS, WriteContext paramr)
  {
    // Unknown realizers are dropped on output only when the IGNORE_UNKNOWN_REALIZERS output
    // property is set.
    return GraphMLWriter.getBooleanProperty(paramr, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS");
  }
  
  public ShapeNode readRealizer(Node paramNode, DeserializationContext paramJ)
    throws DeserializationException
  {
    // For a Graph2 the graph's default node realizer is copied, so the unknown element takes the
    // default look; other graphs use the base implementation.
    app.treemap.Graph2 localGraph = paramJ.getGraph();
    if ((localGraph instanceof Graph2)) {
      return ((Graph2)localGraph).getNodePrototype().createCopy();
    }
    return super.readRealizer(paramNode, paramJ);
  }
}
