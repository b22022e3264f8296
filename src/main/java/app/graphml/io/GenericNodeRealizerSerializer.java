/*
 * Serializes generic nodes whose realizers are AttributeHolders carrying a configuration name,
 * user data and a set of style properties. Writing adds the configuration as an attribute, then
 * writes the user data through UserDataSerializer, using the converter from getObjectConverter,
 * and the style properties through StylePropertiesSupport. Reading restores the configuration and,
 * if the holder rejects the name, lets a ConfigurationHandler found in the context apply it
 * instead. It then clears existing style properties unless the context asks to keep them, and
 * applies the userdata and StyleProperties children. Subclasses extend writeChildren and readNode,
 * and Class objects are resolved on first use and cached in static fields.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.AttributeHolder;
import app.table.ShapeNode;
import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenericNodeRealizerSerializer extends AbstractNodeRealizerSerializer
{
  /**
   * Context key read in readNode; when it is true, style properties already on the holder are kept
   * and not cleared before the file's own ones are applied.
   */
  static final Object KEEP_DEFAULT_STYLE_PROPERTIES_KEY = "y.io.graphml.graph2d.GenericNodeRealizerSerializer.KEEP_DEFAULT_STYLE_PROPERTIES";
  /**
   * Cached class objects filled by loadClass on first use, for the realizer type and the
   * configuration handler type.
   */
  static Class configurationType;
  static Class configurationHandlerClass;
  
  public String getRealizerName()
  {
    return "GenericNode";
  }
  
  public String getNamespace()
  {
    return "http://www.yworks.com/xml/graphml";
  }
  
  public Class getRealizerClass()
  {
    return configurationType == null ? (configurationType = loadClass("app.table.AttributeHolder")) : configurationType;
  }
  
  public void writeProperties(ShapeNode realizer, XmlWriter writer, WriteContext context)
  {
    super.writeProperties(realizer, writer, context);
    writer.writeAttribute("configuration", ((AttributeHolder)realizer).getConfiguration());
  }
  
  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context)
    throws WriteException
  {
    // The order is base children, then user data, then style properties; readNode finds the latter
    // two by element name, so their order does not matter when reading.
    super.writeChildren(realizer, writer, context);
    AttributeHolder holder = (AttributeHolder)realizer;
    writeConfiguration(holder, writer, context);
    writeStyleProperties(holder, writer, context);
  }
  
  protected void writeConfiguration(AttributeHolder holder, XmlWriter writer, WriteContext context)
    throws WriteException
  {
    // Despite the method's name, this writes the holder's user data; the configuration name itself
    // goes out as an attribute in writeProperties.
    UserDataSerializer.write(holder.getUserData(), context, writer, getObjectConverter());
  }
  
  protected void writeStyleProperties(AttributeHolder holder, XmlWriter writer, WriteContext context)
    throws WriteException
  {
    StylePropertiesSupport.writeStyleProperties(holder.getStyleProperties(), writer, context);
  }
  
  /**
   * Both writeConfiguration and readUserData use this converter, so a subclass overriding it
   * changes reading and writing together and keeps them symmetric.
   */
  protected Converter getObjectConverter()
  {
    return ConverterFactory.getInstance();
  }
  
  public void readNode(ShapeNode realizer, Node node, DeserializationContext context)
    throws DeserializationException
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    AttributeHolder holder = (AttributeHolder)realizer;
    super.readNode(holder, node, context);
    Node configurationAttribute = node.getAttributes().getNamedItem("configuration");
    if (configurationAttribute != null) {
      try
      {
        // An unknown configuration name is rejected with an IllegalArgumentException, handled
        // below.
        holder.setConfiguration(configurationAttribute.getNodeValue());
      }
      catch (IllegalArgumentException e)
      {
        // an unknown configuration may still be resolved by a handler registered in the context
        ConfigurationHandler handler = (ConfigurationHandler)context.lookupInstance(configurationHandlerClass == null ? (configurationHandlerClass = loadClass("app.graphml.io.ConfigurationHandler")) : configurationHandlerClass);
        // When a handler is registered it is applied; with no handler the failure becomes a
        // DeserializationException that keeps the original exception as its cause.
        if (handler != null) {
          handler.apply(node, holder, context);
        }
        if ((handler == null) || (flag != 0)) {
          throw new DeserializationException("Unknown configuration " + configurationAttribute.getNodeValue(), e);
        }
      }
    }
    // Clearing runs before the children are read. For example, if the holder holds properties a
    // and b and the file lists only a, the result is just a; with the key set to true, both stay
    // and a takes the file's value.
    if (!XmlDeserializer.isTrue(context, KEEP_DEFAULT_STYLE_PROPERTIES_KEY)) {
      removeStyleProperties(holder);
    }
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == 1)
      {
        String name = child.getLocalName();
        // The userdata element is matched in any letter case, whereas StyleProperties must match
        // exactly; the namespace is not checked for either.
        if ("userdata".equals(name.toLowerCase())) {
          readUserData(holder, child, context);
        }
        if ("StyleProperties".equals(name)) {
          readStyleProperties(holder, child, context);
        }
      }
      if (flag != 0) {
        break;
      }
    }
  }
  
  /**
   * Each element of the style property set is treated as a Map.Entry with a String key.
   */
  private void removeStyleProperties(AttributeHolder holder)
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    Set properties = holder.getStyleProperties();
    if (!properties.isEmpty())
    {
      // iterate over a copy because the properties are removed while iterating
      ArrayList copy = new ArrayList(properties);
      Iterator it = copy.iterator();
      while (it.hasNext())
      {
        Map.Entry entry = (Map.Entry)it.next();
        holder.removeStyleProperty((String)entry.getKey());
        if (flag != 0) {
          break;
        }
      }
    }
  }
  
  protected void readStyleProperties(AttributeHolder holder, Node node, DeserializationContext context)
    throws DeserializationException
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    // Each entry read from the element is written onto the holder, replacing any property with the
    // same key.
    Map properties = StylePropertiesSupport.readStyleProperties(node, context);
    Iterator it = properties.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry)it.next();
      holder.setStyleProperty((String)entry.getKey(), entry.getValue());
      if (flag != 0) {
        break;
      }
    }
  }
  
  protected void readUserData(AttributeHolder holder, Node node, DeserializationContext context)
    throws DeserializationException
  {
    Object userData = UserDataSerializer.read(node, context, getObjectConverter());
    // A null result leaves the holder's existing user data unchanged.
    if (userData != null) {
      holder.setUserData(userData);
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
   * surfaces as an Error.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
