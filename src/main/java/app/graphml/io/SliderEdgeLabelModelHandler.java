package app.graphml.io;

import app.geom.RotatedSliderEdgeLabelModel;
import app.geom.RotatedSliderEdgeLabelModelParameter;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the rotated slider edge label models and their parameters that
 * {@link SliderEdgeLabelModelSerializer} writes; a missing attribute keeps the default.
 */
class SliderEdgeLabelModelHandler implements DeserializationHandler {
  /**
   * The index is the mode code: 0 center_slider, 1 side_slider, 2 single_side_slider.
   */
  private static final String[] MODES = {"center_slider", "side_slider", "single_side_slider"};

  public void handle(DeserializationRequest request) {
    Node node = request.getNode();
    if (node.getNodeType() != Node.ELEMENT_NODE || !SerializerSupport.NS.equals(node.getNamespaceURI())) {
      return;
    }
    Element element = (Element) node;
    if ("RotatedSliderEdgeLabelModel".equals(node.getLocalName())) {
      // A missing mode gives code 0; an unknown name must be an int, or parsing throws.
      RotatedSliderEdgeLabelModel model = new RotatedSliderEdgeLabelModel((byte) code(MODES, element.getAttribute("mode")));
      // A missing angle sets 0 instead of keeping the default.
      model.setAngle(TableSpec.number(element, "angle"));
      // Defaults differ: auto rotation is on unless "false", while flipping is off unless "true".
      model.setAutoRotationEnabled(!"false".equals(element.getAttribute("autoRotationEnabled")));
      model.setAutoFlippingEnabled("true".equals(element.getAttribute("autoFlippingEnabled")));
      if (element.hasAttribute("distance")) {
        model.setDistance(TableSpec.number(element, "distance"));
      }
      model.setDistanceRelativeToEdge(!"false".equals(element.getAttribute("distanceRelativeToEdge")));
      request.setValue(model);
    } else if ("RotatedSliderEdgeLabelModelParameter".equals(node.getLocalName())) {
      // Missing segment and ratio read as 0; the segment is truncated, so 2.7 gives 2.
      request.setValue(new RotatedSliderEdgeLabelModelParameter((int) TableSpec.number(element, "segment"),
          TableSpec.number(element, "ratio"), "true".equals(element.getAttribute("invertingSign"))));
    }
  }

  /**
   * The index of the name, or the number that the text is; 0 for no text.
   */
  static int code(String[] names, String text) {
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals(text)) {
        return i;
      }
    }
    // Other text must parse as an int, or NumberFormatException ends the read.
    return text.length() == 0 ? 0 : Integer.parseInt(text);
  }
}
