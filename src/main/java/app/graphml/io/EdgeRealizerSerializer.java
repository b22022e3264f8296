package app.graphml.io;

import app.table.AbstractShapeNode;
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
 * Serializer for shape node realizers: the common parts, the shape and the drop shadow.
 */
public class EdgeRealizerSerializer extends AbstractNodeRealizerSerializer {
  /**
   * The index in this array is the shape type: reading stores the index and writing indexes by
   * getShapeType, so new names go only at the end.
   */
  private static final String[] SHAPES = {"rectangle", "roundrectangle", "ellipse", "parallelogram",
      "hexagon", "triangle", "rectangle3d", "octagon", "diamond", "trapezoid", "trapezoid2"};

  public String getRealizerName() {
    return "ShapeNode";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getRealizerClass() {
    return AbstractShapeNode.class;
  }

  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeChildren(realizer, writer, context);
    AbstractShapeNode shape = (AbstractShapeNode) realizer;
    // A shape type outside 0 to 10 throws ArrayIndexOutOfBoundsException.
    writer.startElement("Shape", SerializerSupport.NS).writeAttribute("type", SHAPES[shape.getShapeType()]).endElement();
    // Without a shadow colour no DropShadow element is written, and reading leaves the shadow as
    // it was.
    if (shape.getShadowColor() != null) {
      writer.startElement("DropShadow", SerializerSupport.NS);
      SerializerSupport.writeColor(writer, "color", shape.getShadowColor());
      writer.writeAttribute("offsetX", shape.getShadowOffsetX()).writeAttribute("offsetY", shape.getShadowOffsetY());
      writer.endElement();
    }
  }

  public void readNode(ShapeNode realizer, Node node, DeserializationContext context) throws DeserializationException {
    super.readNode(realizer, node, context);
    AbstractShapeNode shape = (AbstractShapeNode) realizer;
    Element type = (Element) DomUtils.getChild(node, "Shape", SerializerSupport.NS);
    // An unknown or missing type keeps the current shape type.
    for (int i = 0; type != null && i < SHAPES.length; i++) {
      if (SHAPES[i].equals(type.getAttribute("type"))) {
        shape.setShapeType((byte) i);
      }
    }
    Element shadow = (Element) DomUtils.getChild(node, "DropShadow", SerializerSupport.NS);
    if (shadow != null) {
      shape.setShadowColor(SerializerSupport.readColor(shadow, "color"));
      // The offsets are cast to byte, so values outside -128 to 127 wrap: 200 becomes -56.
      shape.setShadowOffsetX((byte) TableSpec.number(shadow, "offsetX"));
      shape.setShadowOffsetY((byte) TableSpec.number(shadow, "offsetY"));
    }
  }
}
