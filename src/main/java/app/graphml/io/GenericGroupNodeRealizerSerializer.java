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

/**
 * Adds group state, insets and border insets on top of the generic node format.
 */
public class GenericGroupNodeRealizerSerializer
  extends GenericNodeRealizerSerializer
{
  static Class groupNodeClass;
  
  public String getRealizerName()
  {
    return "GenericGroupNode";
  }
  
  public Class getRealizerClass()
  {
    return groupNodeClass == null ? (groupNodeClass = lookupClass("app.graph.layout.ViewController")) : groupNodeClass;
  }
  
  public void writeChildren(ShapeNode paramS, XmlWriter paramN, WriteContext paramr)
    throws WriteException
  {
    super.writeChildren(paramS, paramN, paramr);
    ViewController localc = (ViewController)paramS;
    // Opens a State element that receives the auto-resize and closed flags and, below, the closed
    // size.
    paramN.startElement("State", "http://www.yworks.com/xml/graphml").writeAttribute("autoResize", localc.isAutoResize()).writeAttribute("closed", localc.isClosed());
    writeSize:
    {
      if (localc.isClosed())
      {
        paramN.writeAttribute("closedHeight", localc.getClosedHeight()).writeAttribute("closedWidth", localc.getClosedWidth());
        if (AbstractNodeRealizerSerializer.controlFlag == 0) {
          break writeSize;
        }
      }
      // an open group stores its kept closed size
      paramN.writeAttribute("closedHeight", localc.getClosedHeight()).writeAttribute("closedWidth", localc.getClosedWidth());
    }
    paramN.endElement();
    SerializerSupport.writeInsets(paramN, "Insets", localc.getDefaultValue());
    SerializerSupport.writeInsets(paramN, "BorderInsets", localc.getValue());
  }
  
  public void readNode(ShapeNode paramS, Node paramNode, DeserializationContext paramJ)
    throws DeserializationException
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    super.readNode(paramS, paramNode, paramJ);
    ViewController localc = (ViewController)paramS;
    NodeList localNodeList = paramNode.getChildNodes();
    for (int i = 0; i < localNodeList.getLength(); i++)
    {
      Node localNode1 = localNodeList.item(i);
      NamedNodeMap localNamedNodeMap = localNode1.getAttributes();
      // Only element children in the graphml namespace are read; others are ignored.
      if ((localNode1.getNodeType() == 1) && ("http://www.yworks.com/xml/graphml".equals(localNode1.getNamespaceURI())))
      {
        String str = localNode1.getLocalName();
        if ("State".equals(str))
        {
          localNamedNodeMap = localNode1.getAttributes();
          Node localNode2 = localNamedNodeMap.getNamedItem("autoResize");
          if (localNode2 != null) {
            localc.setAutoResize(Boolean.valueOf(localNode2.getNodeValue()).booleanValue());
          }
          // Closed height and width are applied before the closed flag, so closing uses the sizes
          // just read.
          localNode2 = localNamedNodeMap.getNamedItem("closedHeight");
          if (localNode2 != null) {
            localc.setClosedHeight(Double.parseDouble(localNode2.getNodeValue()));
          }
          localNode2 = localNamedNodeMap.getNamedItem("closedWidth");
          if (localNode2 != null) {
            localc.setClosedWidth(Double.parseDouble(localNode2.getNodeValue()));
          }
          localNode2 = localNamedNodeMap.getNamedItem("closed");
          if (localNode2 != null) {
            localc.setClosed(Boolean.valueOf(localNode2.getNodeValue()).booleanValue());
          }
        }
        if ("Insets".equals(str)) {
          // Insets and BorderInsets are independent optional children; a missing one keeps the
          // current value.
          localc.setDefaultValue(TableParser.parseInsets(localNode1));
        }
        if ("BorderInsets".equals(str)) {
          localc.setValue(TableParser.parseInsets(localNode1));
        }
      }
      if (flag != 0) {
        break;
      }
    }
  }
  
  /**
   * Loads a class by name, turning a missing class into an error.
   */
  static Class lookupClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
