package app.graphml.io;

import app.geom.PlacementDescriptorModel;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the preferred placement descriptors that {@link PreferredPlacementSerializer} writes: each
 * flag attribute names the bits that are set, separated by "|"; a missing attribute keeps the
 * default.
 */
class PreferredPlacementHandler implements DeserializationHandler {

  public void handle(DeserializationRequest request) {
    Node node = request.getNode();
    if (node.getNodeType() != Node.ELEMENT_NODE || !SerializerSupport.NS.equals(node.getNamespaceURI())
        || !"PreferredPlacementDescriptor".equals(node.getLocalName())) {
      return;
    }
    Element element = (Element) node;
    PlacementDescriptorModel descriptor = new PlacementDescriptorModel();
    // Placement bits start at 0: source 1, target 2, center 4; "source|center" gives 5.
    descriptor.setPlacement(flags(element, "placement", new String[] {"source", "target", "center"}, 0, descriptor.getPlacement()));
    // Side bits start at 3: on_edge 8, left 16, right 32.
    descriptor.setSide(flags(element, "side", new String[] {"on_edge", "left", "right"}, 3, descriptor.getSide()));
    descriptor.setSideReference(flags(element, "sideReference",
        new String[] {"relative_to_edge_flow", "absolute_left_in_north", "absolute_right_in_north"}, 0, descriptor.getSideReference()));
    // A missing angle sets 0 instead of keeping the default.
    descriptor.setAngle(TableSpec.number(element, "angle"));
    descriptor.setAngleReference(flags(element, "angleReference", new String[] {"absolute", "relative_to_edge_flow"}, 0,
        descriptor.getAngleReference()));
    descriptor.setAngleRotationOnRightSide(flags(element, "angleRotationOnRightSide", new String[] {"co", "counter"}, 0,
        descriptor.getAngleRotationOnRightSide()));
    descriptor.setAngleOffsetOnRightSide(flags(element, "angleOffsetOnRightSide", new String[] {"0", "180"}, 0,
        descriptor.getAngleOffsetOnRightSide()));
    if (element.hasAttribute("distance")) {
      descriptor.setDistance(TableSpec.number(element, "distance"));
    }
    // Anything but exactly "true", a missing attribute included, leaves the descriptor unfrozen.
    descriptor.setFrozen("true".equals(element.getAttribute("frozen")));
    request.setValue(descriptor);
  }

  /**
   * The bits of the names in the attribute, the first name's bit at the shift; "anywhere" is none.
   */
  private static byte flags(Element element, String attribute, String[] names, int shift, byte missing) {
    if (!element.hasAttribute(attribute)) {
      return missing;
    }
    int bits = 0;
    // Names that match nothing add no bit, so "anywhere" or an empty attribute gives 0.
    String[] given = element.getAttribute(attribute).split("\\|");
    for (int i = 0; i < given.length; i++) {
      for (int j = 0; j < names.length; j++) {
        if (names[j].equals(given[i])) {
          bits |= 1 << (shift + j);
        }
      }
    }
    // The cast keeps the low eight bits; the highest bit any table here sets is 32, so nothing is
    // lost.
    return (byte) bits;
  }
}
