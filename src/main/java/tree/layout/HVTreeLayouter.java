/*
 * Lays out a tree in two recursive passes over the directed tree: measuring stores each subtree's
 * width and height in a per-node map, then arranging sets each child's location next to its parent
 * and gives each edge one bend. A per-node marking read under the orientation key picks a row of
 * children below the parent (horizontal, the default when no marking provider exists) or a column
 * to its right (vertical). The map and the graph field are only set inside applyLayout, and
 * arranging needs the sizes that measuring stored.
 */
package tree.layout;

import app.geom.Path;
import app.layout.ImageRenderer;
import app.geom.LayoutStageDelegate;

import java.util.Comparator;

/**
 * Tree layouter that arranges the children of each node either horizontally or
 * vertically, depending on the subtree orientation given for the node.
 */
public class HVTreeLayouter extends ImageRenderer {
  /**
   * Data provider key that specifies per node the orientation of its subtree.
   * @see #HORIZONTAL_SUBTREE_KEY
   * @see #VERTICAL_SUBTREE_KEY
   */
  public static final Object SUBTREE_ORIENTATION_KEY = "y.layout.tree.HVTreeLayouter.SUBTREE_ORIENTATION";
  /**
   * Value for the {@link #SUBTREE_ORIENTATION_KEY} data provider that marks a
   * horizontal subtree.
   * @see #SUBTREE_ORIENTATION_KEY
   */
  public static final Object HORIZONTAL_SUBTREE_KEY = "y.layout.tree.HVTreeLayouter.HORIZONTAL_SUBTREE";
  /**
   * Value for the {@link #SUBTREE_ORIENTATION_KEY} data provider that marks a
   * vertical subtree.
   * @see #SUBTREE_ORIENTATION_KEY
   */
  public static final Object VERTICAL_SUBTREE_KEY = "y.layout.tree.HVTreeLayouter.VERTICAL_SUBTREE";

  /**
   * One TableSpec per node holding its subtree's width and height; it is created and disposed
   * inside applyLayout, so it is only valid during a layout run.
   */
  private app.treemap.DoubleMap nodeInfo;
  private EdgeComparator subtrees;
  /**
   * Set by applyLayout; the orientation checks and both passes read it.
   */
  protected app.geom.LayoutGraphModel graph;
  /**
   * Both gaps default to 10; in a horizontal row levelGap separates siblings and siblingGap
   * separates parent from children, and in a vertical column the roles swap.
   */
  private double levelGap = 10;
  private double siblingGap = 10;
  private Comparator childComparator;

  public HVTreeLayouter() {
    final LayoutStageDelegate layoutStage = getLayoutStage();
    if (layoutStage instanceof app.layout.stage.ConfigurableStage) {
      ((app.layout.stage.ConfigurableStage) layoutStage).setEnabled(false);
    }
  }

  /**
   * Sets the level gap. Negative values are rejected.
   */
  public void setLevelGap(final double levelGap) {
    if(levelGap < 0) {
      throw new IllegalArgumentException();
    } else {
      this.levelGap=levelGap;
    }
  }

  public double getLevelGap() {
    return this.levelGap;
  }

  /**
   * Sets the sibling gap. Negative values are rejected.
   */
  public void setSiblingGap(final double siblingGap) {
    if(siblingGap < 0) {
      throw new IllegalArgumentException();
    } else {
      this.siblingGap = siblingGap;
    }
  }

  public double getSiblingGap() {
    return this.siblingGap;
  }

  public void setConsistent(final boolean consistent) {
    super.setConsistent(consistent);
  }

  public void setDirected(final boolean directed) {
    super.setDirected(directed);
  }

  public void setOrthogonal(final boolean orthogonal) {
    super.setOrthogonal(orthogonal);
  }

  public void setSelectedOnly(final boolean selectedOnly) {
    super.setSelectedOnly(selectedOnly);
  }

  public void applyLayout(final app.geom.LayoutGraphModel g) {
    if (!app.algo.TreeUtil.isTree(g)) {
      throw new app.treemap.InvalidGraphException("Graph is not a tree");
    }
    app.layout.LayoutUtil.resetPaths(g);
    this.graph = g;
    // Each edge in this list has its path and its direction reversed by the loop at the end, once
    // layout is done.
    final app.treemap.EdgeList2 incoming = app.algo.TreeUtil.directTree(g);
    subtrees = new EdgeComparator(g);
    final app.treemap.GraphNode root = subtrees.getRoot();
    nodeInfo = g.createNodeMap();
    // first measure the subtrees, then arrange them
    measureSubtree(root);
    arrangeSubtree(root);
    g.disposeNodeMap(nodeInfo);
    while (!incoming.isEmpty()) {
      final app.treemap.TreeEntry edge = (app.treemap.TreeEntry) incoming.popFirst();
      app.layout.LayoutUtil.reverseEdgeLayout(g.edgeRealizerOf(edge));
      g.reverseEdge(edge);
    }
  }

  public boolean canLayoutGraph(final app.geom.LayoutGraphModel g) {
    return app.algo.TreeUtil.isTree(g);
  }

  protected boolean isVerticalSubtree(final app.treemap.GraphNode child) {
    // Without a marking provider no node counts as vertical; with one, only a value that is the
    // same object as VERTICAL_SUBTREE_KEY counts, since it is compared by reference.
    final app.treemap.Handle markings = graph.entryFor(SUBTREE_ORIENTATION_KEY);
    if (markings == null) {
      return false;
    }
    return markings.get(child) == VERTICAL_SUBTREE_KEY;
  }

  protected boolean isHorizontalSubtree(final app.treemap.GraphNode child) {
    // Without a provider every node counts as horizontal; with one, a node whose value is neither
    // constant takes neither branch in measureSubtree or arrangeSubtree.
    final app.treemap.Handle markings = graph.entryFor(SUBTREE_ORIENTATION_KEY);
    if (markings == null) {
      return true;
    }
    return markings.get(child) == HORIZONTAL_SUBTREE_KEY;
  }

  void arrangeSubtree(final app.treemap.GraphNode node) {
    if (isVerticalSubtree(node)) {
      arrangeChildrenVertically(node);
    } else if (isHorizontalSubtree(node)) {
      arrangeChildrenHorizontally(node);
    }
  }

  void measureSubtree(final app.treemap.GraphNode node) {
    if (isVerticalSubtree(node)) {
      measureVertical(node);
    } else if (isHorizontalSubtree(node)) {
      measureHorizontal(node);
    }
  }

  /**
   * Example with both gaps 10: a 30x20 node with children measured 40x10 and 50x15 gets width
   * 30+(40+10)+(50+10)=140 and height 20+10+15=45. Each child is measured before its size is read.
   */
  void measureHorizontal(final app.treemap.GraphNode node) {
    final TableSpec nodeSpec = new TableSpec();
    nodeSpec.width = graph.getWidth(node);
    nodeSpec.height = graph.getHeight(node);
    nodeInfo.setObject(node, nodeSpec);

    if (!subtrees.isLeaf(node)) {
      double childBound = 0.0d;
      double subtreeBound = 0.0d;
      for (final app.treemap.Cursor2 children = sortedChildren(node); children.hasNode(); children.advance()) {
        final app.treemap.GraphNode child = children.getOwner();
        measureSubtree(child);
        final TableSpec childSpec = (TableSpec)nodeInfo.get(child);
        subtreeBound = Math.max(subtreeBound,childSpec.height);
        childBound += childSpec.width + levelGap;
      }
      nodeSpec.height = nodeSpec.height + siblingGap + subtreeBound;
      nodeSpec.width += childBound;
    }
  }

  /**
   * Mirror of measureHorizontal: width is own width plus levelGap plus the widest child subtree,
   * and height is own height plus each child subtree's height and a siblingGap.
   */
  void measureVertical(app.treemap.GraphNode node) {
    TableSpec nodeSpec;
    nodeSpec = new TableSpec();
    nodeSpec.width = graph.getWidth(node);
    nodeSpec.height = graph.getHeight(node);
    nodeInfo.setObject(node, nodeSpec);

    if (!subtrees.isLeaf(node)) {
      double childBound = 0.0d;
      double subtreeBound = 0.0d;
      for (app.treemap.Cursor2 children = sortedChildren(node); children.hasNode(); children.advance()) {
        final app.treemap.GraphNode child = children.getOwner();
        measureSubtree(child);
        final TableSpec childSpec = (TableSpec)nodeInfo.get(child);
        subtreeBound = Math.max(subtreeBound,childSpec.width);
        childBound += childSpec.height + siblingGap;
      }
      nodeSpec.width = nodeSpec.width + levelGap + subtreeBound;
      nodeSpec.height += childBound;
    }
  }

  /**
   * Sorting rewrites the node's out-edge order in place, so the arrange methods, which iterate
   * outEdges without sorting, see the children in the order used while measuring.
   */
  protected app.treemap.Cursor2 sortedChildren(final app.treemap.GraphNode node) {
    if (childComparator != null) {
      node.sortOutEdges(childComparator);
    }
    return node.successors();
  }

  public Comparator getChildComparator() {
    return childComparator;
  }

  public void setChildComparator(final Comparator childComparator) {
    this.childComparator = childComparator;
  }

  /**
   * Stacks the children in a column whose left side is levelGap right of the root and whose top is
   * siblingGap below it; despite the names, xa holds a y coordinate and ya an x coordinate.
   */
  void arrangeChildrenVertically(final app.treemap.GraphNode root) {
    // set locations for the child nodes
    final TableSpec rootSpec = (TableSpec)nodeInfo.get(root);
    double xa = graph.getY(root)+graph.getHeight(root)+siblingGap;
    double ya = graph.getX(root)+graph.getWidth(root)+levelGap;

    for (final app.treemap.EdgeIterator ei=root.outEdges(); ei.hasNode(); ei.advance()) {
      final app.treemap.TreeEntry edge = ei.getNode();
      final app.treemap.GraphNode targetInstance = edge.getEndNode();
      final TableSpec specs = (TableSpec)nodeInfo.get(targetInstance);
      graph.setLocation(targetInstance,ya,xa);
      // Advancing by the child's whole measured subtree height lets the next sibling clear that
      // subtree.
      xa += specs.height+siblingGap;
      // Recursion comes after setting the child's location, because its own children are placed
      // relative to that location.
      arrangeSubtree(targetInstance);
      final Path eg = graph.edgeRealizerOf(edge);
      eg.clearPoints();
      // The bend at the root's center x and the child's center y makes the edge run down from the
      // root, then turn into the child.
      eg.addPoint(graph.getCenterX(root),graph.getCenterY(targetInstance));
    }
  }

  /**
   * Places the children in a row starting levelGap right of the root and siblingGap below it, each
   * next child shifted by the previous subtree width plus levelGap; the bend at the child's center
   * x and root's center y routes edges sideways, then down.
   */
  void arrangeChildrenHorizontally(final app.treemap.GraphNode root) {
    // set locations for the child nodes
    final TableSpec rootSpec = (TableSpec)nodeInfo.get(root);
    double xa = graph.getY(root)+graph.getHeight(root)+siblingGap;
    double ya = graph.getX(root)+graph.getWidth(root)+levelGap;

    for (final app.treemap.EdgeIterator ei=root.outEdges(); ei.hasNode(); ei.advance()) {
      final app.treemap.TreeEntry edge = ei.getNode();
      final app.treemap.GraphNode targetInstance = edge.getEndNode();
      final TableSpec specs = (TableSpec)nodeInfo.get(targetInstance);
      graph.setLocation(targetInstance,ya,xa);
      ya += specs.width+levelGap;
      arrangeSubtree(targetInstance);
      final Path eg = graph.edgeRealizerOf(edge);
      eg.clearPoints();
      eg.addPoint(graph.getCenterX(targetInstance),graph.getCenterY(root));
    }
  }
}
