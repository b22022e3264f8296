package app.graphml.io;

import app.table.Graph2;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.XmlDeserializer;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Reads a node realizer element with the first serializer of the setup that can read it. An
 * element that none of them knows is read by the fallback serializer when unknown realizers are
 * to be ignored, and is an error otherwise. A realizer requested for the node being read becomes
 * that node's realizer.
 */
class NodeStyleDeserializer implements DeserializationHandler {
  private final GraphmlSerializerSetup setup;

  NodeStyleDeserializer(GraphmlSerializerSetup setup) {
    this.setup = setup;
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    DeserializationContext context = request.getContext();
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }
    ShapeNodeSerializer serializer = null;
    for (Iterator it = GraphmlSerializerSetup.getSerializers(setup).iterator(); serializer == null && it.hasNext();) {
      ShapeNodeSerializer candidate = (ShapeNodeSerializer) it.next();
      if (candidate.canRead(node, context)) {
        serializer = candidate;
      }
    }
    if (serializer == null) {
      if (request.getTargetType() != ShapeNode.class) {
        return;
      }
      if (!XmlDeserializer.isTrue(context, "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS")) {
        throw new DeserializationException("Unknown node realizer " + node.getNamespaceURI() + ":" + node.getLocalName());
      }
      serializer = FallbackNodeRealizerSerializer.getInstance();
    }
    ShapeNode realizer = serializer.readRealizer(node, context);
    serializer.readNode(realizer, node, context);
    if (request.getTargetType() == ShapeNode.class && context.getValue() instanceof GraphNode
        && context.getGraph() instanceof Graph2) {
      ((Graph2) context.getGraph()).setNodeRealizer((GraphNode) context.getValue(), realizer);
    }
    request.setValue(realizer);
  }
}
