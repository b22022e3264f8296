package app.graphml.io;

import app.table.ArcPath;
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
 * Serializer for arc edge realizers: the common parts and the arc's type, height and ratio.
 */
public class LabelRealizerHandler extends EdgeSerializerBase {

  public String getLocalName() {
    return "ArcEdge";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getValueType() {
    return ArcPath.class;
  }

  public void readInto(Label2 result, Node valueNode, DeserializationContext context) throws DeserializationException {
    // The common parts are read first, just as they are written first.
    super.readInto(result, valueNode, context);
    Element arc = (Element) DomUtils.getChild(valueNode, "Arc", SerializerSupport.NS);
    // Without an Arc element the arc keeps its current type, height and ratio.
    if (arc != null) {
      ArcPath path = (ArcPath) result;
      // Any type other than "fixedHeight", a missing one included, reads as fixed ratio.
      path.setArcType("fixedHeight".equals(arc.getAttribute("type")) ? ArcPath.FIXED_HEIGHT : ArcPath.FIXED_RATIO);
      // Height and ratio are read as doubles and narrowed to float.
      path.setArcHeight((float) TableSpec.number(arc, "height"));
      path.setArcRatio((float) TableSpec.number(arc, "ratio"));
    }
  }

  public void writeElement(Label2 object, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeElement(object, writer, context);
    ArcPath path = (ArcPath) object;
    // The Arc element follows the common parts, matching the read order; floats are written
    // widened to double.
    writer.startElement("Arc", SerializerSupport.NS)
        .writeAttribute("type", path.getArcType() == ArcPath.FIXED_HEIGHT ? "fixedHeight" : "fixedRatio")
        .writeAttribute("height", (double) path.getArcHeight())
        .writeAttribute("ratio", (double) path.getArcRatio()).endElement();
  }
}
