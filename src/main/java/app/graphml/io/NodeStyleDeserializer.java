package app.graphml.io;

import app.table.ShapeNode;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.XmlDeserializer;

import org.w3c.dom.Node;

/**
 * Reads a node realizer element that no serializer of the setup knows: with the fallback
 * serializer when unknown realizers are to be ignored, and as an error otherwise. The setup
 * registers it before the other realizer readers, so it is asked last.
 */
class NodeStyleDeserializer implements DeserializationHandler {
  /**
   * The setup is not kept: every unknown realizer goes to the one fallback serializer.
   */
  NodeStyleDeserializer(GraphmlSerializerSetup setup) {
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    // Only elements requested as node realizers are handled here; any other request is left
    // untouched.
    if (node.getNodeType() != Node.ELEMENT_NODE || request.getTargetType() != ShapeNode.class) {
      return;
    }
    // Unless this property is true, one unknown realizer makes the whole read fail.
    if (!XmlDeserializer.isTrue(request.getContext(), "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS")) {
      throw new DeserializationException("Unknown node realizer " + node.getNamespaceURI() + ":" + node.getLocalName());
    }
    // This takes the same path as known realizers, so the node's ports still move to the new
    // realizer.
    PortStyleDeserializer.read(FallbackNodeRealizerSerializer.getInstance(), request);
  }
}
