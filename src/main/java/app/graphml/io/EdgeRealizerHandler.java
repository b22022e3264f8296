package app.graphml.io;

import app.graph.support.ConverterFactory;
import app.table.CustomPath;
import app.table.Label2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer for custom edge realizers: the common parts, the named configuration, the style
 * properties and the user data.
 */
public class EdgeRealizerHandler extends EdgeSerializerBase {

  public String getLocalName() {
    return "GenericEdge";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getValueType() {
    return CustomPath.class;
  }

  public void readInto(Label2 result, Node valueNode, DeserializationContext context) throws DeserializationException {
    CustomPath path = (CustomPath) result;
    String configuration = ((Element) valueNode).getAttribute("configuration");
    // A missing attribute reads as empty, which keeps the realizer's default configuration.
    if (configuration.length() > 0) {
      try {
        path.setConfiguration(configuration);
      } catch (IllegalArgumentException e) {
        // an unknown configuration may still be resolved by a handler registered in the context
        EdgeConfigurationHandler handler = (EdgeConfigurationHandler) context.lookupInstance(EdgeConfigurationHandler.class);
        // With no handler, an unknown configuration fails the read.
        if (handler == null) {
          throw new DeserializationException("Unknown configuration " + configuration, e);
        }
        handler.apply(valueNode, path, context);
      }
    }
    // The configuration is set before the common parts, so those are applied after it.
    super.readInto(result, valueNode, context);
    Node properties = DomUtils.getChild(valueNode, "StyleProperties", SerializerSupport.NS);
    if (properties != null) {
      Map map = StylePropertiesSupport.readStyleProperties(properties, context);
      for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        // Property keys must be Strings, or the cast fails.
        path.setStyleProperty((String) entry.getKey(), entry.getValue());
      }
    }
    Node userData = DomUtils.getChild(valueNode, "UserData", SerializerSupport.NS);
    if (userData != null) {
      path.setUserData(UserDataSerializer.read(userData, context, ConverterFactory.getInstance()));
    }
  }

  public void writeAttributes(Label2 object, XmlWriter writer, WriteContext context) {
    super.writeAttributes(object, writer, context);
    // the default settings have no registered name and are not written
    if (CustomPath.getRegistry().getSettingNames().contains(((CustomPath) object).getConfiguration())) {
      writer.writeAttribute("configuration", ((CustomPath) object).getConfiguration());
    }
  }

  public void writeElement(Label2 object, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeElement(object, writer, context);
    CustomPath path = (CustomPath) object;
    // Style properties and user data are found by name when read, so their place among the
    // children does not matter.
    StylePropertiesSupport.writeStyleProperties(path.getStyleProperties(), writer, context);
    UserDataSerializer.write(path.getUserData(), context, writer, ConverterFactory.getInstance());
  }
}
