package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationFailure;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.Label2;

import org.w3c.dom.Node;

/**
 * Interface for serializers and deserializers of label values.
 */
public interface ValueSerializer {

  /**
   * Fills an existing label from the node, unlike read, which creates a new label.
   */
  public void readInto(Label2 result, Node valueNode,
      DeserializationContext context) throws DeserializationException;

  /**
   * Determines whether or not this serializer can read the data from the given node.
   *
   * @param node the DOM node to check
   * @param context the context to provide additional data
   * @return true if this serializer can read the data from the given node, false otherwise
   */
  public boolean canRead(Node node, DeserializationContext context);

  /**
   * Checks if this serializer is able to write the given object.
   *
   * @param object the object to check
   * @param context additional data to perform this call
   * @return true if this serializer can write the given object, false otherwise
   */
  public boolean canWrite(Label2 object, WriteContext context);

  /**
   * Returns the namespace used for XML elements that are created by this serializer.
   */
  public String getNamespace();

  /**
   * Returns the standard local name attribute to be used for XML elements that are created by this
   * serializer.
   */
  public String getLocalName();

  /**
   * Returns the qualifier that is passed along with the local name and the namespace to {@link
   * XmlWriter#startElement(String, String, String)}.
   */
  public String getValueAttribute();

  /**
   * Returns the <code>Class</code> object for the value that this serializer handles.
   */
  public Class getValueType();

  /**
   * Deserializes the given node, creating a label.
   */
  public Label2 read(Node valueNode, DeserializationContext context)
      throws DeserializationFailure, DeserializationException;

  /**
   * Writes the element content. Callers call startElement, then writeAttributes, then this, then
   * endElement.
   */
  public void writeElement(Label2 object, XmlWriter writer, WriteContext context)
      throws WriteException;

  /**
   * Must run right after startElement and before writeElement, so the attributes land on the
   * element just opened.
   */
  public void writeAttributes(Label2 object, XmlWriter writer, WriteContext context);
}
