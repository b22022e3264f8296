package tree.layout;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.InvalidGraphException;
import app.treemap.TreeEntry;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PlacementScopeTest {

  private static final TreeChecks.Relation BELOW = TreeChecks::below;
  private static final TreeChecks.Relation ABOVE = (g, p, c) -> TreeChecks.below(g, c, p);
  private static final TreeChecks.Relation RIGHT = TreeChecks::rightOf;
  private static final TreeChecks.Relation LEFT = (g, p, c) -> TreeChecks.rightOf(g, c, p);

  private static LayoutGraphModel layout(NodePlacer placer, int... parents) {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    TreeChecks.tree(graph, parents);
    PlacementScope layouter = new PlacementScope();
    layouter.setDefaultPlacer(placer);
    layouter.doLayout(graph);
    TreeChecks.assertNoOverlap(graph);
    TreeChecks.assertEdgesEndAtNodes(graph);
    return graph;
  }

  @Test
  public void defaultPlacerInEachOrientationAndRoutingStyle() {
    Object[] cases = {Orientation.IDENTITY, BELOW, Orientation.reflectY, BELOW, Orientation.identityNeg, ABOVE,
        Orientation.reflectX, ABOVE, Orientation.rotateHalf, RIGHT, Orientation.rotateCw, RIGHT,
        Orientation.flipDiagonal, LEFT, Orientation.rotateCcw, LEFT};
    for (int i = 0; i < cases.length; i += 2) {
      for (RoutingStyle style : new RoutingStyle[] {RoutingStyle.DEFAULT, RoutingStyle.CENTER}) {
        DefaultNodePlacer placer = new DefaultNodePlacer((Orientation) cases[i]);
        placer.setRouting(style);
        LayoutGraphModel graph = layout(placer, 0, 0, 0, 1, 1, 3, 3, 3, 6);
        TreeChecks.assertAllChildren(graph, "beyond", (TreeChecks.Relation) cases[i + 1]);
      }
    }
  }

  @Test
  public void theRoutingStyleAlignsANodeWithItsChildren() {
    DefaultNodePlacer placer = new DefaultNodePlacer();
    LayoutGraphModel graph = layout(placer, 0, 1, 1, 1);
    GraphNode[] n = graph.getNodeArray();
    // the root, the layer root, is in the middle of its child's subtree; node 1 in line with its first child
    assertEquals(graph.getCenterX(n[0]), (graph.getX(n[2]) + graph.getX(n[4]) + graph.getWidth(n[4])) / 2, 1e-9);
    assertEquals(graph.getCenterX(n[1]), graph.getCenterX(n[2]), 1e-9);
    // the edges to the children of node 1 bend at a bus between the levels
    PointD bend = (PointD) graph.getPoints(n[4].firstInEdge()).get(1);
    assertTrue(bend.y > graph.getY(n[1]) + 20 && bend.y < graph.getY(n[4]));
    assertEquals(graph.getCenterX(n[4]), bend.x, 1e-9);
    placer.setRouting(RoutingStyle.CENTER);
    graph = layout(placer, 0, 1, 1, 1);
    n = graph.getNodeArray();
    assertEquals(graph.getCenterX(n[1]), (graph.getX(n[2]) + graph.getX(n[4]) + graph.getWidth(n[4])) / 2, 1e-9);
  }

  @Test
  public void siblingsAreTheSpacingTimesTheLevelDistanceApart() {
    DefaultNodePlacer placer = new DefaultNodePlacer();
    placer.setSpacing(2.0);
    LayoutGraphModel graph = layout(placer, 0, 0, 0, 0);
    GraphNode[] n = graph.getNodeArray();
    for (int i = 1; i < 4; i++) {
      assertEquals(60, graph.getX(n[i + 1]) - graph.getX(n[i]) - graph.getWidth(n[i]), 1e-9);
    }
  }

  @Test
  public void leftRightPlacerPutsTheSubtreesOnBothSides() {
    LeftRightNodePlacer placer = new LeftRightNodePlacer(Orientation.IDENTITY,
        new DefaultNodePlacer(Orientation.flipDiagonal), new DefaultNodePlacer(Orientation.rotateHalf));
    // the root's first two children go left, the other three right
    LayoutGraphModel graph = layout(placer, 0, 0, 0, 0, 0, 1, 1, 3, 5, 5);
    GraphNode[] n = graph.getNodeArray();
    for (int i : new int[] {1, 2, 6, 7}) {
      assertTrue(TreeChecks.rightOf(graph, n[i], n[0]));
    }
    for (int i : new int[] {3, 4, 5, 8, 9, 10}) {
      assertTrue(TreeChecks.rightOf(graph, n[0], n[i]));
    }
    assertEquals(graph.getCenterY(n[0]), graph.getCenterY(n[1]), 1e-9);

    placer = new LeftRightNodePlacer(Orientation.IDENTITY,
        new DefaultNodePlacer(Orientation.reflectX), new DefaultNodePlacer(Orientation.IDENTITY));
    placer.setMode(LeftRightNodePlacer.RIGHT);
    graph = layout(placer, 0, 0, 0, 0, 0, 1, 1, 3, 5, 5);
    n = graph.getNodeArray();
    for (int i : new int[] {1, 2, 6, 7}) {
      assertTrue(TreeChecks.below(graph, n[i], n[0]));
    }
    for (int i : new int[] {3, 4, 5, 8, 9, 10}) {
      assertTrue(TreeChecks.below(graph, n[0], n[i]));
    }
  }

  @Test
  public void delegatingPlacerKeepsTheOrderOfTheSketch() {
    for (Object o : Orientation.ALL) {
      Orientation orientation = (Orientation) o;
      // the sibling axis in the graph, which the orientation turns the placer's first axis into
      double ax = orientation.getElement(0, 0);
      double ay = orientation.getElement(1, 0);
      DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
      GraphNode[] n = TreeChecks.tree(graph, 0, 0, 0);
      graph.setLocation(n[1], 200 * ax, 200 * ay);
      graph.setLocation(n[2], 100 * ax, 100 * ay);
      PlacementScope layouter = new PlacementScope();
      layouter.setDefaultPlacer(new LayoutPlan(new DefaultNodePlacer(orientation), orientation));
      layouter.doLayout(graph);
      TreeChecks.assertNoOverlap(graph);
      double[] v = new double[4];
      for (int i = 1; i < 4; i++) {
        v[i] = ax * graph.getCenterX(n[i]) + ay * graph.getCenterY(n[i]);
      }
      assertTrue(orientation.toString(), v[3] < v[2] && v[2] < v[1]);
    }
  }

  @Test
  public void orderHintsOrderTheChildrenAndCloseHintsKeepTheSketch() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    final GraphNode[] n = TreeChecks.tree(graph, 0, 0, 0);
    graph.setLocation(n[2], 200, 0);
    graph.setLocation(n[3], 100, 0);
    graph.addDataProvider(PlacementScope.CHILD_ORDER_KEY, new app.graph.support.AbstractMatrix() {
      public double getDouble(Object node) {
        return node == n[1] ? 5000 : node == n[2] ? 0 : 500;
      }
    });
    new PlacementScope().doLayout(graph);
    TreeChecks.assertNoOverlap(graph);
    assertTrue(graph.getX(n[3]) < graph.getX(n[2]) && graph.getX(n[2]) < graph.getX(n[1]));
  }

  @Test
  public void levelSorterOrdersTheChildrenByTheirLevel() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    final GraphNode[] n = TreeChecks.tree(graph, 0, 0, 0);
    graph.addDataProvider(LevelSorter.LEVEL_KEY, new app.graph.support.AbstractMatrix() {
      public int getInt(Object node) {
        return node == n[1] ? 2 : node == n[2] ? 0 : 1;
      }
    });
    PlacementScope layouter = new PlacementScope();
    layouter.setDefaultPlacer(new LevelSorter(new DefaultNodePlacer(), Orientation.IDENTITY));
    layouter.doLayout(graph);
    TreeChecks.assertNoOverlap(graph);
    assertTrue(graph.getX(n[2]) < graph.getX(n[3]) && graph.getX(n[3]) < graph.getX(n[1]));
  }

  @Test
  public void layerBuilderPutsLeavesLastAndRoutesBetweenLayers() {
    LayoutGraphModel graph = layout(new LayerBuilder(Orientation.IDENTITY), 0, 0, 1, 3);
    GraphNode[] n = graph.getNodeArray();
    assertEquals(graph.getY(n[2]), graph.getY(n[4]), 1e-9);
    assertEquals(graph.getY(n[1]), graph.getY(n[0]) + 40, 1e-9);
    for (TreeEntry edge : graph.getEdgeArray()) {
      PointD bend = (PointD) graph.getPoints(edge).get(0);
      assertEquals(graph.getY(edge.getStartNode()) + 30, bend.y, 1e-9);
    }
  }

  @Test
  public void refusesAGraphThatIsNotATree() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    GraphNode[] n = TreeChecks.tree(graph, 0, 0);
    graph.createEdge(n[1], n[2]);
    PlacementScope layouter = new PlacementScope();
    assertFalse(layouter.canLayout(graph));
    try {
      layouter.doLayout(graph);
      fail();
    } catch (InvalidGraphException expected) {
    }
  }
}
