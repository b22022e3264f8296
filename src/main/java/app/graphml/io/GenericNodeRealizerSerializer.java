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
   * When this input property is set, the style properties a realizer starts with are kept, and
   * file values are laid over them.
   */
  static final Object KEEP_DEFAULT_STYLE_PROPERTIES_KEY = "y.io.graphml.graph2d.GenericNodeRealizerSerializer.KEEP_DEFAULT_STYLE_PROPERTIES";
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
  
  /**
   * The class is loaded once by name and cached in the static field.
   */
  public Class getRealizerClass()
  {
    return configurationType == null ? (configurationType = loadClass("app.table.AttributeHolder")) : configurationType;
  }
  
  public void writeProperties(ShapeNode paramS, XmlWriter paramN, WriteContext paramr)
  {
    super.writeProperties(paramS, paramN, paramr);
    // The configuration name is an attribute so reading can restore it before child elements are
    // applied.
    paramN.writeAttribute("configuration", ((AttributeHolder)paramS).getConfiguration());
  }
  
  public void writeChildren(ShapeNode paramS, XmlWriter paramN, WriteContext paramr)
    throws WriteException
  {
    super.writeChildren(paramS, paramN, paramr);
    AttributeHolder localZ = (AttributeHolder)paramS;
    writeConfiguration(localZ, paramN, paramr);
    writeStyleProperties(localZ, paramN, paramr);
  }
  
  protected void writeConfiguration(AttributeHolder paramZ, XmlWriter paramN, WriteContext paramr)
    throws WriteException
  {
    UserDataSerializer.write(paramZ.getUserData(), paramr, paramN, getObjectConverter());
  }
  
  protected void writeStyleProperties(AttributeHolder paramZ, XmlWriter paramN, WriteContext paramr)
    throws WriteException
  {
    StylePropertiesSupport.writeStyleProperties(paramZ.getStyleProperties(), paramN, paramr);
  }
  
  protected Converter getObjectConverter()
  {
    return ConverterFactory.getInstance();
  }
  
  public void readNode(ShapeNode paramS, Node paramNode, DeserializationContext paramJ)
    throws DeserializationException
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    AttributeHolder localZ = (AttributeHolder)paramS;
    // Base properties are read first, then the configuration, then style and user data, so the
    // later steps act on a fully configured realizer.
    super.readNode(localZ, paramNode, paramJ);
    Node localNode = paramNode.getAttributes().getNamedItem("configuration");
    if (localNode != null) {
      try
      {
        localZ.setConfiguration(localNode.getNodeValue());
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        // an unknown configuration may still be resolved by a handler registered in the context
        ConfigurationHandler localM = (ConfigurationHandler)paramJ.lookupInstance(configurationHandlerClass == null ? (configurationHandlerClass = loadClass("app.graphml.io.ConfigurationHandler")) : configurationHandlerClass);
        // A registered handler is given the chance to resolve the configuration; without one the
        // parse fails with the original error as cause.
        if (localM != null) {
          localM.apply(paramNode, localZ, paramJ);
        }
        if ((localM == null) || (flag != 0)) {
          throw new DeserializationException("Unknown configuration " + localNode.getNodeValue(), localIllegalArgumentException);
        }
      }
    }
    // Existing style properties are cleared unless asked to keep them, so only the properties
    // stored in the file remain.
    if (!XmlDeserializer.isTrue(paramJ, KEEP_DEFAULT_STYLE_PROPERTIES_KEY)) {
      removeStyleProperties(localZ);
    }
    NodeList localNodeList = paramNode.getChildNodes();
    for (int i = 0; i < localNodeList.getLength(); i++)
    {
      Node localNode1 = localNodeList.item(i);
      // Only element nodes are considered; text and comments between children are skipped.
      if (localNode1.getNodeType() == 1)
      {
        String str = localNode1.getLocalName();
        // The user data element name is matched ignoring case, while StyleProperties must match
        // exactly.
        if ("userdata".equals(str.toLowerCase())) {
          readUserData(localZ, localNode1, paramJ);
        }
        if ("StyleProperties".equals(str)) {
          readStyleProperties(localZ, localNode1, paramJ);
        }
      }
      if (flag != 0) {
        break;
      }
    }
  }
  
  private void removeStyleProperties(AttributeHolder paramZ)
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    Set localSet = paramZ.getStyleProperties();
    if (!localSet.isEmpty())
    {
      // iterate over a copy because the properties are removed while iterating
      ArrayList localArrayList = new ArrayList(localSet);
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        paramZ.removeStyleProperty((String)localEntry.getKey());
        if (flag != 0) {
          break;
        }
      }
    }
  }
  
  protected void readStyleProperties(AttributeHolder paramZ, Node paramNode, DeserializationContext paramJ)
    throws DeserializationException
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    Map localMap = StylePropertiesSupport.readStyleProperties(paramNode, paramJ);
    Iterator localIterator = localMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      paramZ.setStyleProperty((String)localEntry.getKey(), localEntry.getValue());
      if (flag != 0) {
        break;
      }
    }
  }
  
  protected void readUserData(AttributeHolder paramZ, Node paramNode, DeserializationContext paramJ)
    throws DeserializationException
  {
    Object localObject = UserDataSerializer.read(paramNode, paramJ, getObjectConverter());
    // A null result leaves any user data already on the realizer unchanged.
    if (localObject != null) {
      paramZ.setUserData(localObject);
    }
  }
  
  static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // A missing class becomes an error rather than a checked exception, since the class is
      // expected on the classpath.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
