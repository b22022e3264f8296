package app.graphml.io;

import app.table.Label2;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.XmlDeserializer;

import org.w3c.dom.Node;

/**
 * Reads an edge realizer element that no serializer of the setup knows: when unknown realizers are
 * to be ignored, its common parts as a polyline edge, the form in which unknown edge realizers are
 * written; otherwise it is an error. The setup registers it before the serializers' reader, so it
 * is asked after it.
 */
class EdgeStyleDeserializer implements DeserializationHandler {
  EdgeStyleDeserializer(GraphmlSerializerSetup setup) {
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    // Only element nodes requested as an edge realizer are handled here; any other request is left
    // for the other handlers.
    if (node.getNodeType() != Node.ELEMENT_NODE || request.getTargetType() != Label2.class) {
      return;
    }
    if (!XmlDeserializer.isTrue(request.getContext(), "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS")) {
      throw new DeserializationException("Unknown edge realizer " + node.getNamespaceURI() + ":" + node.getLocalName());
    }
    // The common parts are read by the shared reader, which also makes the result the realizer of
    // the edge being read.
    LabelStyleDeserializer.read(SerializerLookup.current(), request);
  }
}
