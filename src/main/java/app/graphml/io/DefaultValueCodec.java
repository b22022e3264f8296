package app.graphml.io;

import app.graphml.Namespaces;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.TypedValueSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

import org.w3c.dom.Node;

/**
 * Writes a serializable value that no other serializer takes as its Java serialized form, in
 * Base64, in an Object element of the Java namespace, and reads it back. The setup registers it
 * first, so it is asked last.
 */
class DefaultValueCodec extends TypedValueSerializer implements DeserializationHandler {
  private static final String ELEMENT_NAME = "Object";

  /**
   * Serializable matches nearly any value, which is why this serializer must be asked last.
   */
  protected Class getType(WriteContext context) {
    return Serializable.class;
  }

  public void write(Object value, XmlWriter writer, WriteContext context) throws WriteException {
    // The value is serialized into memory first, so a failure throws before any element is
    // started.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(value);
      // Closing flushes the stream's buffered data; without it the bytes may be incomplete.
      out.close();
    } catch (IOException e) {
      throw new WriteException("Cannot serialize " + value, e);
    }
    writer.startElement(ELEMENT_NAME, Namespaces.JAVA_URI);
    writer.writeText(Base64.getEncoder().encodeToString(bytes.toByteArray()));
    writer.endElement();
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    if (node.getNodeType() != Node.ELEMENT_NODE || !ELEMENT_NAME.equals(node.getLocalName())
        || !Namespaces.JAVA_URI.equals(node.getNamespaceURI())) {
      // Other nodes are left to other handlers, since no value is set.
      return;
    }
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
          Base64.getDecoder().decode(XmlDeserializer.getText(node).trim())));
      request.setValue(in.readObject());
    } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
      throw new DeserializationException("Cannot read the serialized value", e);
    }
  }
}
