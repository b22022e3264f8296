package app.graphml.io;

import app.table.NodeGroup;
import app.table.ShapeNode;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer for node groups: the realizers the group switches between, each written by the
 * serializer of its own kind, and which of them is active. The group's look is the active one's.
 */
public class GroupRealizerSerializer extends AbstractNodeRealizerSerializer {

  public String getRealizerName() {
    return "ProxyShapeNode";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getRealizerClass() {
    return NodeGroup.class;
  }

  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context) throws WriteException {
    NodeGroup group = (NodeGroup) realizer;
    // The common parts are not written, as the group looks like its active realizer.
    writer.startElement("Realizers", SerializerSupport.NS);
    // The index goes on the start tag, before any child element is written.
    for (int i = 0; i < group.childCount(); i++) {
      if (group.getChild(i) == group.getRealizer()) {
        writer.writeAttribute("active", i);
      }
    }
    // Children are written in index order, so the active index stays valid when read back.
    for (int i = 0; i < group.childCount(); i++) {
      context.write(group.getChild(i));
    }
    writer.endElement();
  }

  public void readNode(ShapeNode realizer, Node node, DeserializationContext context) throws DeserializationException {
    NodeGroup group = (NodeGroup) realizer;
    Element realizers = (Element) DomUtils.getChild(node, "Realizers", SerializerSupport.NS);
    // Without a Realizers element the group is left as it is.
    if (realizers == null) {
      return;
    }
    for (Node child = realizers.getFirstChild(); child != null; child = child.getNextSibling()) {
      // Only element children count, so whitespace between them does not shift the indices.
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        group.addChild((ShapeNode) context.deserialize(child));
      }
    }
    // Without an active attribute the group keeps its current realizer. A value that is not an
    // integer makes parseInt throw.
    if (realizers.getAttribute("active").length() > 0) {
      group.setRealizer(group.getChild(Integer.parseInt(realizers.getAttribute("active"))));
    }
  }
}
