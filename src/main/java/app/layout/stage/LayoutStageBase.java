package app.layout.stage;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.graph.support.ExportContext;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.TreeEntry;

/**
 * Base of the stages that let a tree layouter, their core, lay out a graph that is a forest but
 * for some edges: each edge whose nodes the edges before it already join (a self-loop too) is
 * deleted while the core runs; afterwards the deleted edges are put back and handed to
 * {@link #onChange}.
 */
public abstract class LayoutStageBase extends app.geom.LayoutStageBase {

  protected LayoutStageBase() {
  }

  protected LayoutStageBase(Layouter core) {
    super(core);
  }

  /**
   * Tells the stage about the edges it deleted for the core, now back in the graph.
   */
  protected abstract void onChange(LayoutGraphModel graph, EdgeList2 deletedEdges);

  public boolean canLayout(LayoutGraphModel graph) {
    ExportContext hider = new ExportContext(graph);
    // These are the same edges that doLayout deletes, so the core is asked about the graph it
    // would lay out.
    hider.hideEdges(cycleEdges(graph));
    try {
      return canLayoutCore(graph);
    } finally {
      hider.unhideAll();
    }
  }

  public void doLayout(LayoutGraphModel graph) {
    EdgeList2 deleted = cycleEdges(graph);
    ExportContext hider = new ExportContext(graph);
    hider.hideEdges(deleted);
    try {
      doLayoutCore(graph);
    } finally {
      hider.unhideAll();
    }
    // onChange sees the deleted edges back in the graph. It is not called when the core throws.
    onChange(graph, deleted);
  }

  /**
   * The edges, in their order, whose nodes the edges before them already join.
   */
  private static EdgeList2 cycleEdges(LayoutGraphModel graph) {
    // This is a union-find over node indices, so every index must lie below nodeCount.
    int[] parent = new int[graph.nodeCount()];
    for (int i = 0; i < parent.length; i++) {
      parent[i] = i;
    }
    EdgeList2 cycleEdges = new EdgeList2();
    for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
      TreeEntry edge = edges.getNode();
      int a = root(parent, edge.getStartNode().index());
      int b = root(parent, edge.getEndNode().index());
      // Equal roots mean the earlier edges already join both ends, or that the edge is a
      // self-loop. Keeping it would close a cycle.
      if (a == b) {
        cycleEdges.add(edge);
      } else {
        // There is no union by rank or path compression, so a root walk can take as many steps as
        // there are nodes.
        parent[a] = b;
      }
    }
    return cycleEdges;
  }

  private static int root(int[] parent, int node) {
    while (parent[node] != node) {
      node = parent[node];
    }
    return node;
  }
}
