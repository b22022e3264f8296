package app.graphml.io;

import app.table.Label;
import app.table.ShapeNode;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes what all node realizers share: the geometry, the fill, the border and the node
 * labels. Subclasses name the element and the realizer class and add their own attributes and
 * children.
 */
public abstract class AbstractNodeRealizerSerializer implements ShapeNodeSerializer {
  /**
   * Never assigned in this class, so as a static int it stays zero unless other code sets it.
   */
  static int controlFlag;

  /**
   * Both the local name and the namespace must match, so an element of the same name in another
   * namespace is left to other serializers.
   */
  public boolean canRead(Node node, DeserializationContext context) {
    return node.getNodeType() == Node.ELEMENT_NODE && getRealizerName().equals(node.getLocalName())
        && getNamespace().equals(node.getNamespaceURI());
  }

  /**
   * A realizer of exactly the serializer's class, or any realizer when unknown realizers are not
   * to be refused.
   */
  public boolean canWrite(ShapeNode realizer, WriteContext context) {
    // Only the exact class matches, so subclasses are written here only when
    // shouldIgnoreUnknownRealizer says so.
    return realizer.getClass() == getRealizerClass() || shouldIgnoreUnknownRealizer(realizer, context);
  }

  /**
   * Returning true makes this serializer accept any realizer as a fallback.
   */
  public boolean shouldIgnoreUnknownRealizer(ShapeNode realizer, WriteContext context) {
    return false;
  }

  public ShapeNode readRealizer(Node node, DeserializationContext context) throws DeserializationException {
    try {
      // The realizer class needs a no-argument constructor; any failure to create one becomes a
      // DeserializationException.
      return (ShapeNode) getRealizerClass().getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new DeserializationException("Cannot create a " + getRealizerClass(), e);
    }
  }

  /**
   * The realizer keeps only the labels that the element holds.
   */
  public void readNode(ShapeNode realizer, Node node, DeserializationContext context) throws DeserializationException {
    // Existing labels are removed first, so a realizer created with default labels keeps only
    // those the element holds.
    while (realizer.labelCount() > 0) {
      realizer.removeLabel(0);
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      // Text, comments and elements of other namespaces are skipped, and unknown names in the
      // namespace are ignored.
      if (child.getNodeType() != Node.ELEMENT_NODE || !SerializerSupport.NS.equals(child.getNamespaceURI())) {
        continue;
      }
      Element element = (Element) child;
      String name = element.getLocalName();
      if ("Geometry".equals(name)) {
        realizer.setFrame(TableSpec.number(element, "x"), TableSpec.number(element, "y"),
            TableSpec.number(element, "width"), TableSpec.number(element, "height"));
      } else if ("Fill".equals(name)) {
        realizer.setFillColor(SerializerSupport.readColor(element, "color"));
        realizer.setFillColor2(SerializerSupport.readColor(element, "color2"));
      } else if ("BorderStyle".equals(name)) {
        realizer.setLineColor(SerializerSupport.readColor(element, "color"));
        realizer.setLineType(SerializerSupport.readLineType(element));
      } else if ("NodeLabel".equals(name)) {
        readNodeData(realizer, element, context);
      }
    }
    // A missing attribute reads as the empty string, so only the exact text "false" hides the
    // realizer.
    realizer.setVisible(!"false".equals(((Element) node).getAttribute("visible")));
  }

  /**
   * Reads a NodeLabel element into a new label of the realizer.
   */
  protected void readNodeData(ShapeNode realizer, Node dataElement, DeserializationContext context)
      throws DeserializationException {
    // Each NodeLabel appends a label, so labels come back in document order.
    Label label = realizer.createLabel();
    realizer.addLabel(label);
    TableSpec.readLabel(label, (Element) dataElement, context);
  }

  public void writeProperties(ShapeNode realizer, XmlWriter writer, WriteContext context) {
    // Only the hidden state is written; a missing attribute reads back as visible.
    if (!realizer.isVisible()) {
      writer.writeAttribute("visible", false);
    }
  }

  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context) throws WriteException {
    writer.startElement("Geometry", SerializerSupport.NS)
        .writeAttribute("x", realizer.getX()).writeAttribute("y", realizer.getY())
        .writeAttribute("width", realizer.getWidth()).writeAttribute("height", realizer.getHeight())
        .endElement();
    writer.startElement("Fill", SerializerSupport.NS);
    SerializerSupport.writeColor(writer, "color", realizer.getFillColor());
    SerializerSupport.writeColor(writer, "color2", realizer.getFillColor2());
    writer.endElement();
    writer.startElement("BorderStyle", SerializerSupport.NS);
    SerializerSupport.writeColor(writer, "color", realizer.getLineColor());
    SerializerSupport.writeLineType(writer, realizer.getLineType());
    writer.endElement();
    // Labels are written in index order, and readNode appends them in that order, so a round trip
    // keeps it.
    for (int i = 0; i < realizer.labelCount(); i++) {
      writeNodeData(realizer.getLabel(i), writer, context);
    }
  }

  /**
   * Writes the label as a NodeLabel element.
   */
  protected void writeNodeData(Label label, XmlWriter writer, WriteContext context) throws WriteException {
    writer.startElement("NodeLabel", SerializerSupport.NS);
    new TableSpec().writeLabel(label, writer, context);
    writer.endElement();
  }
}
