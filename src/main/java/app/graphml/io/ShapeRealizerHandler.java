package app.graphml.io;

import app.table.Label2;
import app.table.PolylinePath;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer for polyline edge realizers: the common parts and whether the bends are smoothed.
 * Other realizers that it is asked to write get the common parts only.
 */
public class ShapeRealizerHandler extends EdgeSerializerBase {

  public String getLocalName() {
    return "PolyLineEdge";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getValueType() {
    return PolylinePath.class;
  }

  /**
   * The common parts are read first; a result that is not a PolylinePath then fails the cast
   * below.
   */
  public void readInto(Label2 result, Node valueNode, DeserializationContext context) throws DeserializationException {
    super.readInto(result, valueNode, context);
    // Without a BendStyle child, or with any smoothed value but "true", bends are not smoothed.
    Element style = (Element) DomUtils.getChild(valueNode, "BendStyle", SerializerSupport.NS);
    ((PolylinePath) result).setSmoothBends(style != null && "true".equals(style.getAttribute("smoothed")));
  }

  public void writeElement(Label2 object, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeElement(object, writer, context);
    // Only polyline realizers get a BendStyle; other realizers written here get the common parts
    // alone.
    if (object instanceof PolylinePath) {
      writer.startElement("BendStyle", SerializerSupport.NS)
          .writeAttribute("smoothed", ((PolylinePath) object).isSmoothBends()).endElement();
    }
  }
}
