package app.graphml.io;

import app.table.ShapeNode;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Node;

/**
 * Reads and writes one kind of node realizer as an element named by the realizer name, in the
 * serializer's namespace. Writers call writeProperties right after the element's start, then
 * writeChildren; readers create the realizer with readRealizer and fill it with readNode.
 */
public interface ShapeNodeSerializer {
  String getRealizerName();

  String getNamespace();

  /**
   * The realizer class this serializer writes; null for none.
   */
  Class getRealizerClass();

  /**
   * A true answer makes this serializer the reader of the element; later serializers are not
   * asked.
   */
  boolean canRead(Node node, DeserializationContext context);

  boolean canWrite(ShapeNode realizer, WriteContext context);

  /**
   * Creates the realizer only; readNode fills it after any ports of the node have moved to it.
   */
  ShapeNode readRealizer(Node node, DeserializationContext context) throws DeserializationException;

  void readNode(ShapeNode realizer, Node node, DeserializationContext context) throws DeserializationException;

  void writeProperties(ShapeNode realizer, XmlWriter writer, WriteContext context);

  void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context) throws WriteException;
}
