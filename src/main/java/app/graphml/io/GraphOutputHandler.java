package app.graphml.io;

import app.graph.layout.GraphController;
import app.graph.support.BoolDataValue;
import app.treemap.Cursor2;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;
import graphml.io.write.WriteContext;
import graphml.io.write.x;

import java.util.List;

/**
 * Writes a graph with a hierarchy: group and folder nodes hold a nested graph of their children,
 * a folder the top level of its own graph. The edges of a graph are written in the element of the
 * graph, or of the folder whose graph it is; an inter-edge names the nodes it really ends at.
 */
class GraphOutputHandler implements x {
  private final GraphController models;

  private final Graph2 graph;

  GraphOutputHandler(GraphController models, Graph2 graph) {
    this.models = models;
    this.graph = graph;
  }

  /**
   * Plain nodes are written without a nested graph.
   */
  public boolean isSupported(WriteContext context, GraphNode node) {
    // Groups and nodes with a graph of their own get a nested graph; all other nodes are plain.
    return !models.isGroup(node) && !models.hasSubgraph(node);
  }

  /**
   * The children of the group, the top level of the folder's graph or, for null, of the graph.
   */
  public KeyMap mapRealizer(WriteContext context, GraphNode owner) {
    // A group without a graph of its own holds its children directly.
    if (owner != null && !models.hasSubgraph(owner)) {
      return new KeyMap(models.getChildren(owner));
    }
    KeyMap top = new KeyMap();
    // For null the whole graph is scanned, else the folder's graph; only nodes without a parent
    // are at its top level.
    for (Cursor2 c = (owner == null ? graph : models.subgraphOf(owner)).nodes(); c.hasNode(); c.advance()) {
      if (models.getParent(c.getOwner()) == null) {
        top.add(c.getOwner());
      }
    }
    return top;
  }

  public GraphNode getRealizer(WriteContext context) {
    return null;
  }

  /**
   * The group that holds the node, or the folder whose graph it lies at the top level of.
   */
  public GraphNode wrapRealizer(WriteContext context, GraphNode node) {
    // A top-level node belongs to the root of its graph.
    return models.getParent(node) != null ? models.getParent(node) : models.getRoot(node.getGraph());
  }

  /**
   * The innermost group or folder that holds both nodes, or null.
   */
  public GraphNode mergeRealizers(WriteContext context, GraphNode first, GraphNode second) {
    // The walk starts at the holder of each node, not at the node. It goes outward, so the first
    // match is the innermost: with the first node in G1 inside G2 and the second in G2, G1 fails
    // and G2 matches.
    for (GraphNode a = wrapRealizer(context, first); a != null; a = wrapRealizer(context, a)) {
      for (GraphNode b = wrapRealizer(context, second); b != null; b = wrapRealizer(context, b)) {
        if (a == b) {
          return a;
        }
      }
    }
    return null;
  }

  /**
   * All edges of the graph where the graph is entered: at the top or in its folder's element.
   */
  public EdgeList2 findEdgeRealizer(WriteContext context, Graph2 data) {
    List path = context.getPath();
    // With a path of one entry or less, the graph is entered at the top.
    GraphNode owner = path.size() > 1 ? (GraphNode) path.get(1) : null;
    // A graph entered inside a group writes no edges here.
    return owner == null || models.hasSubgraph(owner) ? new EdgeList2(data.edges(), BoolDataValue.of(Boolean.TRUE)) : new EdgeList2();
  }

  public Graph2 getNodeRealizer(WriteContext context, GraphNode node) {
    // A folder's nested graph is its own graph; any other node's is the graph it lies in.
    return models.hasSubgraph(node) ? models.subgraphOf(node) : node.getGraph();
  }

  public GraphNode getLabelRealizer(WriteContext context, TreeEntry edge) {
    // The edge is written with the groups it really ends at, not only its end nodes.
    return models.getSourceGroup(edge);
  }

  public GraphNode createLabelRealizer(WriteContext context, TreeEntry edge) {
    return models.getTargetGroup(edge);
  }
}
