/*
 * Extends the generic node format with group-node state for realizers that are ViewControllers.
 * After the generic children it writes a State element holding the auto-resize flag, the closed
 * flag and the closed size, then Insets and BorderInsets elements. readNode mirrors this by
 * scanning the node's direct child elements in the graphml namespace and applying each recognized
 * one to the group. The realizer class is resolved by name on first use and cached in a static
 * field.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.ShapeNode;
import app.graph.layout.ViewController;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenericGroupNodeRealizerSerializer
  extends GenericNodeRealizerSerializer
{
  /**
   * Cached result of lookupClass; it stays null until getRealizerClass first runs.
   */
  static Class groupNodeClass;
  
  public String getRealizerName()
  {
    return "GenericGroupNode";
  }
  
  public Class getRealizerClass()
  {
    return groupNodeClass == null ? (groupNodeClass = lookupClass("app.graph.layout.ViewController")) : groupNodeClass;
  }
  
  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context)
    throws WriteException
  {
    super.writeChildren(realizer, writer, context);
    // Realizers that are not ViewControllers fail here with a ClassCastException.
    ViewController group = (ViewController)realizer;
    // The State element stays open so that the size attributes written below land on it;
    // endElement closes it.
    writer.startElement("State", "http://www.yworks.com/xml/graphml").writeAttribute("autoResize", group.isAutoResize()).writeAttribute("closed", group.isClosed());
    writeSize:
    {
      // Both closed and open groups record closedHeight and closedWidth, so the closed size
      // survives even while the group is shown open.
      if (group.isClosed())
      {
        writer.writeAttribute("closedHeight", group.getClosedHeight()).writeAttribute("closedWidth", group.getClosedWidth());
        if (AbstractNodeRealizerSerializer.controlFlag == 0) {
          break writeSize;
        }
      }
      // an open group stores its kept closed size
      writer.writeAttribute("closedHeight", group.getClosedHeight()).writeAttribute("closedWidth", group.getClosedWidth());
    }
    writer.endElement();
    // Insets are taken from getDefaultValue and BorderInsets from getValue; readNode maps them
    // back to the same setters.
    SerializerSupport.writeInsets(writer, "Insets", group.getDefaultValue());
    SerializerSupport.writeInsets(writer, "BorderInsets", group.getValue());
  }
  
  public void readNode(ShapeNode realizer, Node node, DeserializationContext context)
    throws DeserializationException
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    super.readNode(realizer, node, context);
    ViewController group = (ViewController)realizer;
    // Only direct children are scanned; elements nested deeper are not visited.
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      NamedNodeMap attributes = child.getAttributes();
      // Node type 1 is a DOM element node, so text and comments are skipped, as are elements in
      // any other namespace.
      if ((child.getNodeType() == 1) && ("http://www.yworks.com/xml/graphml".equals(child.getNamespaceURI())))
      {
        String name = child.getLocalName();
        if ("State".equals(name))
        {
          attributes = child.getAttributes();
          // Each State attribute is optional and a missing one leaves the group's current value.
          // Boolean.valueOf yields true only for "true" in any letter case, so any other text
          // clears the flag, and a non-numeric size makes parseDouble throw NumberFormatException.
          Node attribute = attributes.getNamedItem("autoResize");
          if (attribute != null) {
            group.setAutoResize(Boolean.valueOf(attribute.getNodeValue()).booleanValue());
          }
          attribute = attributes.getNamedItem("closedHeight");
          if (attribute != null) {
            group.setClosedHeight(Double.parseDouble(attribute.getNodeValue()));
          }
          attribute = attributes.getNamedItem("closedWidth");
          if (attribute != null) {
            group.setClosedWidth(Double.parseDouble(attribute.getNodeValue()));
          }
          attribute = attributes.getNamedItem("closed");
          if (attribute != null) {
            group.setClosed(Boolean.valueOf(attribute.getNodeValue()).booleanValue());
          }
        }
        if ("Insets".equals(name)) {
          group.setDefaultValue(TableParser.parseInsets(child));
        }
        if ("BorderInsets".equals(name)) {
          group.setValue(TableParser.parseInsets(child));
        }
      }
      if (flag != 0) {
        break;
      }
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
   * surfaces as an Error and not as a checked exception.
   */
  static Class lookupClass(String className)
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
