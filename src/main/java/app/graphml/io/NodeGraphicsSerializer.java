/*
 * Reads node graphics data by passing the first child element of a data node to the context's
 * deserializer, with ShapeNode as the target type. isNodeGraphics tests whether an element carries
 * the nodegraphics type marker.
 */
package app.graphml.io;

import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.PropertyMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Deserializer for node graphics data marked with <code>yfiles.type="nodegraphics"</code>.
 */
public class NodeGraphicsSerializer extends AbstractDeserializer2 {

  public NodeGraphicsSerializer() {
    super(PropertyMap.ELEMENT_TYPE);
    this.setEnabled(false);
  }

  public boolean isNodeGraphics(Element node) {
    boolean isNodeGraphics = false;
    NamedNodeMap attributes = node.getAttributes();
    String type = null;

    for (int i = 0; i < attributes.getLength(); ++i) {
      Node attr = attributes.item(i);
      // The attribute name is compared in lower case, so "YFILES.TYPE" also matches, but the value
      // test below is case-sensitive; when several attributes match, the last one wins.
      boolean isYfilesType = "yfiles.type".equals(attr.getNodeName().toLowerCase());
      if (isYfilesType) {
        type = attr.getNodeValue();
      }
    }

    if (type != null && "nodegraphics".equals(type)) {
      isNodeGraphics = true;
    }

    return isNodeGraphics;
  }

  protected Object deserializeValue(DeserializationContext context, Node node)
      throws DeserializationException {
    NodeList list = node.getChildNodes();
    if (list != null) {
      for (int i = 0; i < list.getLength(); ++i) {
        Node subNode = list.item(i);

        // Text and comment children are skipped and only the first element child is used, so a
        // node with no element child yields null.
        if (subNode.getNodeType() == Node.ELEMENT_NODE) {
          Class nodeClass;
          // The class is loaded once and cached in a static field shared by all instances; a
          // missing class becomes a NoClassDefFoundError.
          if (nodeRealizerClass == null) {
            nodeClass = nodeRealizerClass = loadClass("app.table.ShapeNode");
          } else {
            nodeClass = nodeRealizerClass;
          }

          return context.deserializeWith(context, subNode, nodeClass);
        }
      }
    }

    return null;
  }

  public void endDeserialization(DeserializationContext context) {
  }

  /**
   * Nothing is stored here, so the result is only returned to the caller.
   */
  protected void storeValue(DeserializationContext context, Object element, Object value) {
  }

  static Class nodeRealizerClass;

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
