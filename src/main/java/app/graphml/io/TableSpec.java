package app.graphml.io;

import app.label.OffsetModel;
import app.table.ElementModel;
import app.table.Label;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import java.awt.Font;
import java.awt.Image;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a node label: its look as attributes, then its text, then, for a label whose model is not
 * one of the named model types, the model and its value as LabelModel and ModelParameter elements.
 * The static methods write and read the attributes that node and edge labels share; a label icon
 * is written once as a resource of the document and referred to by its id.
 */
class TableSpec {

  void writeLabel(Label label, XmlWriter writer, WriteContext context) throws WriteException {
    writeAttributes(label, writer, context);
    // A label without a named model type is marked custom, and writeLabelModel then writes its
    // model as child elements.
    if (label.getModelType() == Label.UNSET) {
      writer.writeAttribute("modelName", "custom");
    } else {
      writer.writeAttribute("modelName", nameOf(Label.modelTypeNames(), label.getModelType()));
      writer.writeAttribute("modelPosition", nameOf(Label.positionNames(), label.getPosition()));
      // Offset models write x and y as attributes, and readLabel rebuilds the value from them.
      if (label.getModelValue() instanceof OffsetModel) {
        writer.writeAttribute("x", ((OffsetModel) label.getModelValue()).getX());
        writer.writeAttribute("y", ((OffsetModel) label.getModelValue()).getY());
      }
    }
    // Distance is written for every label; a label read without it keeps its own.
    writer.writeAttribute("distance", label.getDistance());
    // The text comes before the model elements; reading joins only text and CDATA children, so
    // those elements do not add to it.
    writer.writeText(label.getText());
    writeLabelModel(label, writer, context);
  }

  protected void writeLabelModel(Label label, XmlWriter writer, WriteContext context) throws WriteException {
    // A custom label without a model writes no elements; reading it then leaves the label's model
    // as it was.
    if (label.getModelType() == Label.UNSET && label.getModel() != null) {
      writer.startElement("LabelModel", SerializerSupport.NS);
      context.write(label.getModel());
      writer.endElement();
      writer.startElement("ModelParameter", SerializerSupport.NS);
      context.write(label.getModelValue());
      writer.endElement();
    }
  }

  /**
   * Reads a NodeLabel element into the label.
   */
  static void readLabel(Label label, Element element, DeserializationContext context)
      throws DeserializationException {
    readAttributes(label, element, context);
    String model = element.getAttribute("modelName");
    if ("custom".equals(model)) {
      Node modelNode = DomUtils.getChild(element, "LabelModel", SerializerSupport.NS);
      Node valueNode = DomUtils.getChild(element, "ModelParameter", SerializerSupport.NS);
      // Without a LabelModel child the custom label keeps its current model; a missing
      // ModelParameter passes a null value.
      if (modelNode != null) {
        label.setModel((app.label.LabelModel) context.deserialize(DomUtils.getFirstSignificantChild(modelNode)),
            valueNode == null ? null : context.deserialize(DomUtils.getFirstSignificantChild(valueNode)));
      }
    } else if (model.length() > 0) {
      // The type is set before the value is checked, because the new type decides whether the
      // value is an offset model.
      label.setModelType(valueOf(Label.modelTypeNames(), model));
      if (label.getModelValue() instanceof OffsetModel) {
        // A missing x or y reads as 0.
        label.setModelValue(new OffsetModel(number(element, "x"), number(element, "y")));
      } else if (element.getAttribute("modelPosition").length() > 0) {
        label.setPosition(valueOf(Label.positionNames(), element.getAttribute("modelPosition")));
      }
    }
    // Without the attribute the label keeps its own distance instead of taking 0.
    if (element.getAttribute("distance").length() > 0) {
      label.setDistance(number(element, "distance"));
    }
  }

  /**
   * Writes what node and edge labels share.
   */
  static void writeAttributes(ElementModel label, XmlWriter writer, WriteContext context) {
    writer.writeAttribute("visible", label.isVisible());
    writer.writeAttribute("alignment", label.getAlignment());
    writer.writeAttribute("fontFamily", label.getFontName());
    writer.writeAttribute("fontSize", label.getFontSize());
    writer.writeAttribute("fontStyle", label.getFontStyle());
    SerializerSupport.writeColor(writer, "textColor", label.getTextColor());
    SerializerSupport.writeColor(writer, "lineColor", label.getLineColor());
    SerializerSupport.writeColor(writer, "backgroundColor", label.getBackgroundColor());
    writer.writeAttribute("rotationAngle", label.getRotationAngle());
    writer.writeAttribute("underlinedText", label.isUnderlinedText());
    writer.writeAttribute("autoSizePolicy", label.getAutoSizePolicy());
    // Width and height are written only for a fixed size policy, the only case in which
    // readAttributes reads them.
    if (label.getAutoSizePolicy() == ElementModel.AUTOSIZE_FIXED) {
      writer.writeAttribute("width", label.getContentWidth());
      writer.writeAttribute("height", label.getContentHeight());
    }
    if (label.getConfiguration() != null) {
      writer.writeAttribute("configuration", label.getConfiguration());
    }
    ResourcesHandler resources = (ResourcesHandler) context.lookup(ResourcesHandler.class);
    // Only ImageIcon icons are written, and only when the context has a resources handler;
    // otherwise no iconData is written.
    if (resources != null && label.getIcon() instanceof ImageIcon) {
      Image image = ((ImageIcon) label.getIcon()).getImage();
      writer.writeAttribute("iconData", resources.create(image, PngImageSerializer.getInstance()).getName());
    }
  }

  /**
   * Reads what node and edge labels share. An unknown configuration goes to the handler that
   * the matcher finds in the context; without one, reading fails.
   */
  static void readAttributes(ElementModel label, Element element, DeserializationContext context)
      throws DeserializationException {
    // Visible unless the attribute is exactly "false", so a missing attribute means visible.
    label.setVisible(!"false".equals(element.getAttribute("visible")));
    if (element.getAttribute("alignment").length() > 0) {
      // Text outside -128 to 127 or not a number throws NumberFormatException.
      label.setAlignment(Byte.parseByte(element.getAttribute("alignment")));
    }
    if (element.getAttribute("fontFamily").length() > 0) {
      // The font is set only when a family is given; a missing style or size reads as 0.
      label.setFont(new Font(element.getAttribute("fontFamily"),
          (int) number(element, "fontStyle"), (int) number(element, "fontSize")));
    }
    // Missing colours set null, clearing any colour the label had.
    label.setTextColor(SerializerSupport.readColor(element, "textColor"));
    label.setLineColor(SerializerSupport.readColor(element, "lineColor"));
    label.setBackgroundColor(SerializerSupport.readColor(element, "backgroundColor"));
    label.setRotationAngle(number(element, "rotationAngle"));
    label.setUnderlinedText("true".equals(element.getAttribute("underlinedText")));
    if (element.getAttribute("autoSizePolicy").length() > 0) {
      label.setAutoSizePolicy(Byte.parseByte(element.getAttribute("autoSizePolicy")));
    }
    // Checked after the policy may have been read above; a missing width or height then reads as
    // 0.
    if (label.getAutoSizePolicy() == ElementModel.AUTOSIZE_FIXED) {
      label.setContentSize(number(element, "width"), number(element, "height"));
    }
    if (element.getAttribute("configuration").length() > 0) {
      try {
        label.setConfiguration(element.getAttribute("configuration"));
      } catch (IllegalArgumentException e) {
        // The rejected configuration is offered to a matcher first; reading fails only when it
        // does not match, and the original exception is kept as the cause.
        NodeMatcher handler = label instanceof Label ? (NodeMatcher) new ElementDelegateHandler(null)
            : new DelegatingNodeMatcher();
        if (!handler.matches(label, element, context)) {
          throw new DeserializationException("Unknown configuration " + element.getAttribute("configuration"), e);
        }
      }
    }
    String icon = element.getAttribute("iconData");
    // Without a ValueCodec in the context, iconData is ignored; a null image leaves the icon
    // unchanged.
    ValueCodec resources = (ValueCodec) context.lookupInstance(ValueCodec.class);
    if (icon.length() > 0 && resources != null) {
      Object image = resources.readValue(icon, ImageDataDeserializer.getInstance(), Image.class, context);
      if (image != null) {
        label.setIcon(new ImageIcon((Image) image));
      }
    }
    StringBuffer text = new StringBuffer();
    // Only direct text and CDATA children count, so text inside LabelModel or ModelParameter is
    // left out.
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(n.getNodeValue());
      }
    }
    // With no text children the text is empty, never null.
    label.setText(text.toString());
  }

  static double number(Element element, String name) {
    String text = element.getAttribute(name);
    // An absent or empty attribute reads as 0; any other non-numeric text throws
    // NumberFormatException.
    return text.length() == 0 ? 0 : Double.parseDouble(text);
  }

  private static String nameOf(Map names, byte value) {
    Object name = names.get(Byte.valueOf(value));
    // A value with no name is written as its decimal, so 12 becomes "12".
    return name != null ? (String) name : Byte.toString(value);
  }

  private static byte valueOf(Map names, String name) {
    for (Iterator it = names.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      if (name.equals(entry.getValue())) {
        return ((Byte) entry.getKey()).byteValue();
      }
    }
    // A name missing from the table must be a byte number, as nameOf writes it; anything else
    // throws NumberFormatException.
    return Byte.parseByte(name);
  }
}
