package app.graphml.io;

import app.table.Graph2;
import app.table.ShapeNode;
import app.table.StyleSpec;
import app.treemap.GraphNode;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Reads a node realizer element with the first serializer of the setup that can read it. A
 * realizer requested for the node being read takes the node's ports and becomes its realizer.
 */
class PortStyleDeserializer implements DeserializationHandler {
  private final GraphmlSerializerSetup setup;

  PortStyleDeserializer(GraphmlSerializerSetup setup) {
    this.setup = setup;
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }
    // Serializers are tried in the setup's order; the first that can read the node wins. If none
    // can, no value is set.
    for (Iterator it = GraphmlSerializerSetup.getSerializers(setup).iterator(); it.hasNext();) {
      ShapeNodeSerializer serializer = (ShapeNodeSerializer) it.next();
      if (serializer.canRead(node, request.getContext())) {
        read(serializer, request);
        return;
      }
    }
  }

  static void read(ShapeNodeSerializer serializer, DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    DeserializationContext context = request.getContext();
    ShapeNode realizer = serializer.readRealizer(node, context);
    // The realizer replaces the node's own only when a node realizer is asked for while a node of
    // a Graph2 is being read.
    boolean forNode = request.getTargetType() == ShapeNode.class && context.getValue() instanceof GraphNode
        && ((GraphNode) context.getValue()).getGraph() instanceof Graph2;
    if (forNode) {
      // The node's ports, read before its data, move to the new realizer before its labels name them.
      ShapeNode old = ((Graph2) ((GraphNode) context.getValue()).getGraph()).getNodeRealizer((GraphNode) context.getValue());
      for (Iterator ports = old.ports(); ports.hasNext();) {
        StyleSpec port = (StyleSpec) ports.next();
        // The port leaves the old realizer before joining the new one, so it never belongs to
        // both.
        old.removePort(port);
        realizer.addPort(port);
      }
    }
    serializer.readNode(realizer, node, context);
    if (forNode) {
      // The node gets the realizer only after readNode has filled it.
      GraphNode owner = (GraphNode) context.getValue();
      ((Graph2) owner.getGraph()).setNodeRealizer(owner, realizer);
    }
    // Set on every read, whether or not the realizer went to a node.
    request.setValue(realizer);
  }
}
