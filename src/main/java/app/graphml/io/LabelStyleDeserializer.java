package app.graphml.io;

import app.table.Graph2;
import app.table.Label2;
import app.table.StyleSpec;
import app.treemap.TreeEntry;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Reads an edge realizer element with the first edge realizer serializer of the setup that can
 * read it. A realizer requested for the edge being read becomes that edge's realizer, bound to
 * the ports its former realizer was bound to.
 */
class LabelStyleDeserializer implements DeserializationHandler {
  private final GraphmlSerializerSetup setup;

  LabelStyleDeserializer(GraphmlSerializerSetup setup) {
    this.setup = setup;
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    // The first serializer that can read the node wins, so the setup's order matters. When none
    // can, no value is set and a later handler may take the request.
    for (Iterator it = GraphmlSerializerSetup.getDeserializers(setup).iterator(); it.hasNext();) {
      ValueSerializer serializer = (ValueSerializer) it.next();
      if (serializer.canRead(request.getNode(), request.getContext())) {
        read(serializer, request);
        return;
      }
    }
  }

  static void read(ValueSerializer serializer, DeserializationRequest request) throws DeserializationException {
    DeserializationContext context = request.getContext();
    Label2 realizer = serializer.read(request.getNode(), context);
    // The edge is only given the realizer when an edge realizer is requested while an edge of a
    // Graph2 is being read; otherwise the realizer is only returned.
    if (request.getTargetType() == Label2.class && context.getValue() instanceof TreeEntry
        && ((TreeEntry) context.getValue()).getOwner() instanceof Graph2) {
      TreeEntry edge = (TreeEntry) context.getValue();
      Graph2 graph = (Graph2) edge.getOwner();
      // The former realizer is fetched before it is replaced, as its ports move to the new one.
      Label2 former = graph.getEdgeRealizer(edge);
      graph.setEdgeRealizer(edge, realizer);
      // A port is only moved when the former realizer had one.
      if (StyleSpec.getSourcePort(former) != null) {
        StyleSpec.setSourcePort(StyleSpec.getSourcePort(former), realizer);
      }
      if (StyleSpec.getTargetPort(former) != null) {
        StyleSpec.setTargetPort(StyleSpec.getTargetPort(former), realizer);
      }
    }
    // The realizer is the value in both cases, whether or not it was set on an edge.
    request.setValue(realizer);
  }
}
