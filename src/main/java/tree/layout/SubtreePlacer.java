/*
 * Assigns graph nodes to numbered layer slots of a LayerSet: leaves go to the deepest slot, the
 * tree root to slot 0, and each other node to the slot just above its children's topmost slot.
 * update supplies a node-to-slot map, registering one when the graph has none, and release removes
 * only a map that update registered.
 */
package tree.layout;

/**
 * Assigns the nodes of a subtree to layer slots.
 */
class SubtreePlacer implements EdgeRouteHandler {
  private PlacementScope scope;
  private app.geom.LayoutGraphModel graph;
  private app.treemap.GraphNode root;
  private app.treemap.GraphNode startNode;
  private app.treemap.DoubleMap savedState;
  private int subtreeDepth;
  private int startDepth;
  /**
   * Copied into each LayerSet that buildLayers creates, so a change only affects later builds.
   */
  private double offset;
  private final LayerBuilder layers;

  /**
   * Constructs a new subtree placer.
   *
   * @param scope the scope in which the instance is working
   * @param layoutGraph the graph containing the subtree to process
   * @param subtreeRoot the root of the subtree
   */
  SubtreePlacer(final LayerBuilder this$0, final PlacementScope scope, final app.geom.LayoutGraphModel layoutGraph,
                final app.treemap.GraphNode subtreeRoot) {
    this.layers=this$0;
    this.scope = scope;
    this.graph = layoutGraph;
    this.startNode = subtreeRoot;
    // Disposed before the constructor returns; only the values for the tree root and the subtree
    // root are kept, the first as the number of slots.
    final app.treemap.DoubleMap distances = graph.createNodeMap();
    root = app.algo.TreeUtil.findRoot(layoutGraph);
    app.algo.TreeUtil.computeHeights(layoutGraph, distances);
    subtreeDepth = distances.getInt(root);
    startDepth = distances.getInt(subtreeRoot);
    graph.disposeNodeMap(distances);
  }

  public void update(final app.treemap.ValueWriter targetRectLeft, final app.treemap.ValueWriter targetRectRight,
                     final app.treemap.ValueWriter targetRectTop) {
    // Only a map created here is remembered in savedState, so release leaves an already present
    // provider in place.
    if (graph.entryFor(LayerBuilder.LAYER_KEY) == null) {
      savedState = graph.createNodeMap();
      graph.addDataProvider(LayerBuilder.LAYER_KEY, savedState);
    }

    buildLayers(graph.entryFor(LayerBuilder.LAYER_KEY), targetRectLeft);
  }

  LayerSet buildLayers(final app.treemap.Handle layerNodes, final app.treemap.ValueWriter channel) {
    final LayerSet layerSet = new LayerSet(this.layers, graph);
    layerSet.setOffset(offset);
    // Slots 0 to subtreeDepth-1 are fetched up front; a node's level is an index into this array.
    final LayerSlot[] slotsToChannel = new LayerSlot[subtreeDepth];
    for (int i = 0; i < subtreeDepth; i++) {
      slotsToChannel[i] = layerSet.getLayer(i);
    }
    final app.treemap.KeyMap roots = new app.treemap.KeyMap();
    // The search starts at the first node without incoming edges, else the first node; once
    // reversed, the list must reach each child before its parent, since a parent reads its
    // children's slots.
    if (!graph.isEmpty()) {
      app.treemap.GraphNode l = graph.firstNode();
      for (final app.treemap.Cursor2 nodes2 = graph.nodes(); nodes2.hasNode(); nodes2.advance()) {
        if (nodes2.getOwner().inDegree() == 0) {
          l = nodes2.getOwner();
          break;
        }
      }
      final search.DepthFirstSearch dfs = new NodeOrderVisitor(this,roots);
      dfs.setReversed(true);
      dfs.traverseFrom(graph, l);
    }
    java.util.Collections.reverse(roots);
    final app.treemap.Cursor2 nodes = roots.nodes();
    for (app.treemap.Cursor2 node = nodes; node.hasNode(); node.advance()) {
      final app.treemap.GraphNode v = node.getOwner();
      // The leaf test comes first, so a one-node tree puts its node in the deepest slot, not slot
      // 0.
      if (v.outDegree() == 0) {
        final int level = subtreeDepth - 1;
        final LayerSlot slot = slotsToChannel[level];
        final Subtree nodeInfo = this.scope.getChecksum(v);
        slot.add(v, new NodeInfo(this.layers.layoutContext, nodeInfo), this.layers.layoutContext);
        ((app.treemap.ValueWriter) layerNodes).setObject(v, slot);
      }
      else if (v == this.root) {
        final LayerSlot slot = slotsToChannel[0];
        final Subtree nodeInfo = this.scope.getChecksum(v);
        slot.add(v, new NodeInfo(this.layers.layoutContext, nodeInfo), this.layers.layoutContext);
        ((app.treemap.ValueWriter) layerNodes).setObject(v, slot);
      }
      else {
        // use the slot above the topmost slot of the children
        int level = Integer.MAX_VALUE;
        // Example: children in slots 2 and 3 give a minimum of 2, so this node lands in slot 1.
        for (final app.treemap.Cursor2 child = v.successors(); child.hasNode(); child.advance()) {
          final LayerSlot slot2 = (LayerSlot)layerNodes.get(child.getOwner());
          if (slot2.getIndex() < level) {
            level = slot2.getIndex();
          }
        }
        final LayerSlot slot3 = slotsToChannel[level - 1];
        final Subtree nodeInfo2 = this.scope.getChecksum(v);
        slot3.add(v, new NodeInfo(this.layers.layoutContext, nodeInfo2), this.layers.layoutContext);
        ((app.treemap.ValueWriter) layerNodes).setObject(v, slot3);
      }
    }

    return layerSet;
  }

  public void release() {
    // A second call, or one after update found an existing provider, does nothing.
    if (savedState != null) {
      graph.disposeNodeMap(savedState);
      graph.removeDataProvider(LayerBuilder.LAYER_KEY);
      savedState = null;
    }
  }

  public double getOffset() {
    return this.offset;
  }

  public void setOffset(final double offset) {
    this.offset = offset;
  }
}
