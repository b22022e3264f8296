package app.graphml.io;

import app.table.Label2;
import app.table.QuadCurvePath;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer for quad curve edge realizers: the common parts and the curve's straightness.
 */
public class PortRealizerHandler extends EdgeSerializerBase {

  public String getLocalName() {
    return "QuadCurveEdge";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getValueType() {
    return QuadCurvePath.class;
  }

  public void readInto(Label2 result, Node valueNode, DeserializationContext context) throws DeserializationException {
    // The common parts are read first; a result that is not a QuadCurvePath then fails the cast
    // below.
    super.readInto(result, valueNode, context);
    // An absent or empty attribute keeps the realizer's own straightness instead of setting 0.
    if (((Element) valueNode).getAttribute("straightness").length() > 0) {
      ((QuadCurvePath) result).setStraightness(TableSpec.number((Element) valueNode, "straightness"));
    }
  }

  public void writeAttributes(Label2 object, XmlWriter writer, WriteContext context) {
    super.writeAttributes(object, writer, context);
    // Always written, so a file written here always has the attribute that readInto checks for.
    writer.writeAttribute("straightness", ((QuadCurvePath) object).getStraightness());
  }
}
