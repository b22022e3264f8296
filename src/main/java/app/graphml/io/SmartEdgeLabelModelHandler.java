package app.graphml.io;

import app.table.SmartEdgeLabelModel;
import app.table.SmartEdgeLabelModelParameter;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the smart edge label models and their parameters that {@link SmartEdgeLabelSerializer}
 * writes; a missing attribute keeps the default.
 */
class SmartEdgeLabelModelHandler implements DeserializationHandler {
  /**
   * The index is the position code: 0 center, 1 right, 2 left.
   */
  static final String[] POSITIONS = {"center", "right", "left"};

  public void handle(DeserializationRequest request) {
    Node node = request.getNode();
    if (node.getNodeType() != Node.ELEMENT_NODE || !SerializerSupport.NS.equals(node.getNamespaceURI())) {
      return;
    }
    Element element = (Element) node;
    if ("SmartEdgeLabelModel".equals(node.getLocalName())) {
      SmartEdgeLabelModel model = new SmartEdgeLabelModel();
      // A missing default angle sets 0, while a missing defaultDistance keeps the model's own.
      model.setDefaultAngle(TableSpec.number(element, "defaultAngle"));
      if (element.hasAttribute("defaultDistance")) {
        model.setDefaultDistance(TableSpec.number(element, "defaultDistance"));
      }
      // Both flags are off unless the attribute is exactly "true".
      model.setAutoRotationEnabled("true".equals(element.getAttribute("autoRotationEnabled")));
      model.setAutoFlippingEnabled("true".equals(element.getAttribute("autoFlippingEnabled")));
      request.setValue(model);
    } else if ("SmartEdgeLabelModelParameter".equals(node.getLocalName())) {
      // Missing numbers read as 0 and a missing position as center; the segment is truncated to an
      // int.
      request.setValue(new SmartEdgeLabelModelParameter((int) TableSpec.number(element, "segment"),
          TableSpec.number(element, "ratio"), TableSpec.number(element, "distance"),
          "true".equals(element.getAttribute("distanceToCenter")),
          (byte) SliderEdgeLabelModelHandler.code(POSITIONS, element.getAttribute("position")),
          TableSpec.number(element, "angle")));
    }
  }
}
