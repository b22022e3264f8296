package app.graphml.io;

import app.graph.support.Converter;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes the user data of a realizer or port as a UserData element: its class and, for
 * a class with a text form, the text as value attribute, else the value as child element written
 * by the serializers of the context.
 */
final class UserDataSerializer {

  private UserDataSerializer() {
  }

  /**
   * Null user data writes nothing.
   */
  static void write(Object userData, WriteContext context, XmlWriter writer, Converter converter)
      throws WriteException {
    if (userData == null) {
      return;
    }
    // The class name goes out first so that read can resolve the type that the value attribute is
    // parsed into.
    Class type = userData.getClass();
    writer.startElement("UserData", SerializerSupport.NS).writeAttribute("class", type.getName());
    // Only a type with a converter gets the value attribute; read takes the presence of that
    // attribute as the sign of this form.
    if (StylePropertiesSupport.findConverter(type) != null) {
      writer.writeAttribute("value", converter.format(userData, type));
    } else {
      context.write(userData);
    }
    writer.endElement();
  }

  static Object read(Node node, DeserializationContext context, Converter converter) throws DeserializationException {
    Element element = (Element) node;
    // Without a value attribute, the data is the first significant child, or null when there is
    // none.
    if (element.hasAttribute("value")) {
      try {
        return converter.parse(element.getAttribute("value"), Class.forName(element.getAttribute("class")));
      } catch (ClassNotFoundException e) {
        throw new DeserializationException("Unknown user data class " + element.getAttribute("class"), e);
      } catch (IllegalArgumentException e) {
        throw new DeserializationException("Cannot read user data " + element.getAttribute("value"), e);
      }
    }
    Node value = DomUtils.getFirstSignificantChild(node);
    return value == null ? null : context.deserialize(value);
  }
}
