package app.graphml.io;

import app.graphml.Marker;
import app.table.Graph2;
import app.table.Label2;
import app.table.StyleSpec;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graph.layout.GraphController;
import graphml.deserialize.DefaultElementFactory;
import graphml.deserialize.DeserializationContext;

import java.util.Collection;
import java.util.Iterator;

/**
 * Creates the nodes and edges of a view graph, and a port for each port element of a node; an
 * edge is bound to the ports it names.
 */
public class DefaultNodeCreator extends DefaultElementFactory {

  /**
   * A node in the nested graph of a node is made in the graph of its group, or, in a graph with a
   * hierarchy, in the nested graph of its folder.
   */
  public GraphNode createNode(DeserializationContext context) {
    // Relies on the iteration order of the context's nodes: with more than two, the second is
    // taken as the enclosing node.
    Collection nodes = context.getNodes();
    if (nodes.size() > 2) {
      Iterator it = nodes.iterator();
      it.next();
      GraphNode parent = (GraphNode) it.next();
      GraphController models = GraphController.of(parent.getGraph());
      // With a nested graph for the parent the node goes there; otherwise it is made in the
      // parent's own graph.
      return (models != null && models.hasSubgraph(parent) ? models.subgraphOf(parent) : parent.getGraph()).createNode();
    }
    return super.createNode(context);
  }

  public TreeEntry createEdge(DeserializationContext context, GraphNode source, Marker sourcePort,
                              GraphNode target, Marker targetPort) {
    TreeEntry edge = super.createEdge(context, source, sourcePort, target, targetPort);
    // The context graph must be a Graph2, or the cast fails.
    Label2 realizer = ((Graph2) context.getGraph()).getEdgeRealizer(edge);
    // A port that is not a StyleSpec, including null, leaves that end of the realizer unchanged.
    if (sourcePort instanceof StyleSpec) {
      StyleSpec.setSourcePort((StyleSpec) sourcePort, realizer);
    }
    if (targetPort instanceof StyleSpec) {
      StyleSpec.setTargetPort((StyleSpec) targetPort, realizer);
    }
    return edge;
  }

  /**
   * The port is added to the node's realizer; the realizer that the node's data sets takes it over.
   */
  public Marker createProperty(DeserializationContext context, GraphNode node) {
    // Every call adds a new port to the node's realizer.
    StyleSpec port = new StyleSpec();
    ((Graph2) node.getGraph()).getNodeRealizer(node).addPort(port);
    return port;
  }
}
