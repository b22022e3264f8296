package app.graphml.io;

import app.graph.label.LabelParser;
import app.graph.label.LabelWriter;
import app.geom.PointD;
import app.label.OffsetModel;
import app.geom.PlacementDescriptorModel;
import app.geom.EdgeLabelModel;
import app.table.ArrowHead;
import app.table.EdgeModel;
import app.table.Label2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes what all edge realizers share: the path with its end points and bends, the
 * line, the arrows and the edge labels. Subclasses name the element and the realizer class and
 * add their own attributes and children.
 */
public abstract class EdgeSerializerBase implements ValueSerializer {
  /**
   * No prefix of its own: the element takes the one declared for the namespace.
   */
  public String getValueAttribute() {
    return null;
  }

  public boolean canRead(Node node, DeserializationContext context) {
    return node.getNodeType() == Node.ELEMENT_NODE && getLocalName().equals(node.getLocalName())
        && getNamespace().equals(node.getNamespaceURI());
  }

  public boolean canWrite(Label2 object, WriteContext context) {
    // Only the exact class matches; subclasses are not written here.
    return object.getClass() == getValueType();
  }

  public Label2 read(Node valueNode, DeserializationContext context) throws DeserializationException {
    Label2 result;
    try {
      // The value type needs a no-argument constructor; any failure becomes a
      // DeserializationException.
      result = (Label2) getValueType().getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new DeserializationException("Cannot create a " + getValueType(), e);
    }
    readInto(result, valueNode, context);
    return result;
  }

  public void readInto(Label2 result, Node valueNode, DeserializationContext context) throws DeserializationException {
    // Only the exact text "false" hides the edge; a missing attribute reads as visible.
    result.setVisible(!"false".equals(((Element) valueNode).getAttribute("visible")));
    for (Node child = valueNode.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() != Node.ELEMENT_NODE || !SerializerSupport.NS.equals(child.getNamespaceURI())) {
        continue;
      }
      Element element = (Element) child;
      String name = element.getLocalName();
      if ("Path".equals(name)) {
        result.setSourcePoint(new PointD(TableSpec.number(element, "sx"), TableSpec.number(element, "sy")));
        result.setTargetPoint(new PointD(TableSpec.number(element, "tx"), TableSpec.number(element, "ty")));
        // Existing bends are cleared so the edge holds only the points read. Point children are
        // matched by local name in any namespace.
        result.clearPoints();
        for (Node point = element.getFirstChild(); point != null; point = point.getNextSibling()) {
          if (point.getNodeType() == Node.ELEMENT_NODE && "Point".equals(point.getLocalName())) {
            result.addPoint(TableSpec.number((Element) point, "x"), TableSpec.number((Element) point, "y"));
          }
        }
      } else if ("LineStyle".equals(name)) {
        result.setLineColor(SerializerSupport.readColor(element, "color"));
        result.setLineType(SerializerSupport.readLineType(element));
      } else if ("Arrows".equals(name)) {
        result.setSourceArrow(arrow(element.getAttribute("source")));
        result.setTargetArrow(arrow(element.getAttribute("target")));
      } else if ("EdgeLabel".equals(name)) {
        // Each EdgeLabel appends a label, so labels keep document order.
        EdgeModel label = result.createLabel();
        result.addLabel(label);
        readLabel(label, element, context);
      }
    }
  }

  private static ArrowHead arrow(String name) {
    ArrowHead arrow = ArrowHead.forName(name);
    // An unknown or missing arrow name gives NONE, never null.
    return arrow != null ? arrow : ArrowHead.NONE;
  }

  private static void readLabel(EdgeModel label, Element element, DeserializationContext context)
      throws DeserializationException {
    TableSpec.readAttributes(label, element, context);
    // An unknown model name keeps the label's current model type.
    Object model = LabelParser.layoutModels.get(element.getAttribute("modelName"));
    if (model != null) {
      label.setModelType(((Byte) model).byteValue());
    }
    Object position = LabelParser.edgeLabelPositions.get(element.getAttribute("modelPosition"));
    // A free label takes its place from x and y, and the position is ignored; otherwise a known
    // position is set.
    if (label.getModelType() == EdgeModel.FREE) {
      label.setParameter(new OffsetModel(TableSpec.number(element, "x"), TableSpec.number(element, "y")));
    } else if (position != null) {
      label.setPosition(((Byte) position).byteValue());
    }
    label.setDistance(TableSpec.number(element, "distance"));
    // Without a LabelModel element a custom label keeps its model; a missing ModelParameter passes
    // null.
    if ("custom".equals(element.getAttribute("modelName"))) {
      Node labelModel = DomUtils.getChild(element, "LabelModel", SerializerSupport.NS);
      Node parameter = DomUtils.getChild(element, "ModelParameter", SerializerSupport.NS);
      if (labelModel != null) {
        label.setLabelModel((EdgeLabelModel) context.deserialize(DomUtils.getFirstSignificantChild(labelModel)),
            parameter == null ? null : context.deserialize(DomUtils.getFirstSignificantChild(parameter)));
      }
    }
    Node placement = DomUtils.getChild(element, "PreferredPlacementDescriptor", SerializerSupport.NS);
    if (placement != null) {
      // The element itself is deserialized, not its first child as for LabelModel, matching the
      // writer, which writes the descriptor with no wrapper.
      label.setPreferredPlacementDescriptor((PlacementDescriptorModel) context.deserialize(placement));
    }
  }

  public void writeAttributes(Label2 object, XmlWriter writer, WriteContext context) {
    if (!object.isVisible()) {
      // Only the hidden state is written; a missing attribute reads back as visible.
      writer.writeAttribute("visible", false);
    }
  }

  public void writeElement(Label2 object, XmlWriter writer, WriteContext context) throws WriteException {
    // The Path element stays open while the bends are written inside it and is closed after the
    // loop.
    writer.startElement("Path", SerializerSupport.NS)
        .writeAttribute("sx", object.getSourcePoint().getX()).writeAttribute("sy", object.getSourcePoint().getY())
        .writeAttribute("tx", object.getTargetPoint().getX()).writeAttribute("ty", object.getTargetPoint().getY());
    for (int i = 0; i < object.pointCount(); i++) {
      writer.startElement("Point", SerializerSupport.NS)
          .writeAttribute("x", object.getPoint(i).getX()).writeAttribute("y", object.getPoint(i).getY()).endElement();
    }
    writer.endElement();
    writer.startElement("LineStyle", SerializerSupport.NS);
    SerializerSupport.writeColor(writer, "color", object.getLineColor());
    SerializerSupport.writeLineType(writer, object.getLineType());
    writer.endElement();
    writer.startElement("Arrows", SerializerSupport.NS)
        .writeAttribute("source", object.getSourceArrow().getName())
        .writeAttribute("target", object.getTargetArrow().getName()).endElement();
    for (int i = 0; i < object.labelCount(); i++) {
      EdgeModel label = object.getLabel(i);
      writer.startElement("EdgeLabel", SerializerSupport.NS);
      TableSpec.writeAttributes(label, writer, context);
      // A label that is its own model uses a built-in model; any other model is written as
      // "custom".
      boolean custom = label.getLabelModel() != label;
      writer.writeAttribute("modelName", custom ? "custom" : (String) LabelWriter.nameOf(LabelParser.layoutModels, label.getModelType()));
      // The position is written only for built-in models; the reader ignores it for custom ones.
      if (!custom) {
        writer.writeAttribute("modelPosition", (String) LabelWriter.nameOf(LabelParser.edgeLabelPositions, label.getPosition()));
      }
      // x and y are written only for an offset parameter; the reader uses them only for free
      // labels.
      if (label.getParameter() instanceof OffsetModel) {
        writer.writeAttribute("x", ((OffsetModel) label.getParameter()).getX());
        writer.writeAttribute("y", ((OffsetModel) label.getParameter()).getY());
      }
      writer.writeAttribute("distance", label.getDistance());
      // The text comes before the child elements, so the label element holds mixed content.
      writer.writeText(label.getText());
      if (custom) {
        writer.startElement("LabelModel", SerializerSupport.NS);
        // Model and parameter are wrapped, and the reader takes the first significant child of
        // each wrapper.
        context.write(label.getLabelModel());
        writer.endElement();
        writer.startElement("ModelParameter", SerializerSupport.NS);
        context.write(label.getParameter());
        writer.endElement();
      }
      if (label.getPreferredPlacementDescriptor() != null) {
        context.write(label.getPreferredPlacementDescriptor());
      }
      writer.endElement();
    }
  }
}
