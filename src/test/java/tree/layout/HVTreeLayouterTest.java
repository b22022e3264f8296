package tree.layout;

import app.geom.DefaultLayoutGraphModel;
import app.graph.support.AbstractMatrix;
import app.treemap.GraphNode;
import app.treemap.InvalidGraphException;
import app.treemap.TreeEntry;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HVTreeLayouterTest {

  @Test
  public void horizontalAndVerticalSubtrees() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    // The numbers are the parents of nodes 1 onwards: 1 and 2 under the root, 3 and 4 under 1, 5
    // under 2.
    final GraphNode[] n = TreeChecks.tree(graph, 0, 0, 1, 1, 2);
    // the edge to node 3 points towards the root; the layouter turns it and back
    TreeEntry reversed = n[3].firstInEdge();
    graph.reverseEdge(reversed);
    // Only node 1 lays out its subtree vertically; every other node answers horizontal.
    graph.addDataProvider(HVTreeLayouter.SUBTREE_ORIENTATION_KEY, new AbstractMatrix() {
      public Object get(Object node) {
        return node == n[1] ? HVTreeLayouter.VERTICAL_SUBTREE_KEY : HVTreeLayouter.HORIZONTAL_SUBTREE_KEY;
      }
    });
    new HVTreeLayouter().doLayout(graph);

    TreeChecks.assertNoOverlap(graph);
    TreeChecks.assertEdgesEndAtNodes(graph);
    assertSame(n[3], reversed.getStartNode());
    // the root's children side by side in a row below and right of it
    assertEquals(graph.getY(n[1]), graph.getY(n[2]), 1e-9);
    assertTrue(graph.getX(n[2]) > graph.getX(n[1]) + graph.getWidth(n[1]));
    assertTrue(TreeChecks.below(graph, n[0], n[1]) && TreeChecks.rightOf(graph, n[0], n[1]));
    // node 1 is vertical: its children one below the other, right of it
    assertEquals(graph.getX(n[3]), graph.getX(n[4]), 1e-9);
    assertTrue(Math.abs(graph.getY(n[4]) - graph.getY(n[3])) >= 20);
    assertTrue(TreeChecks.rightOf(graph, n[1], n[3]) && TreeChecks.below(graph, n[1], n[3]));
  }

  @Test
  public void theLayoutStageHidesParallelEdgesAndRoutesThemBeside() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    GraphNode[] n = TreeChecks.tree(graph, 0, 0);
    TreeEntry edge = n[0].firstOutEdge();
    TreeEntry parallel = graph.createEdge(n[1], n[0]);
    HVTreeLayouter layouter = new HVTreeLayouter();
    // The edge back from 1 to 0 parallels 0 to 1, so without the stage the graph is no tree.
    assertFalse(layouter.canLayout(graph));
    ((app.layout.stage.ConfigurableStage) layouter.getLayoutStage()).setEnabled(true);
    layouter.setOrthogonal(true);
    layouter.doLayout(graph);

    TreeChecks.assertNoOverlap(graph);
    assertEquals(graph.getPoints(edge).size(), graph.getPoints(parallel).size());
    app.geom.PointD bend = (app.geom.PointD) graph.getPoints(edge).get(0);
    app.geom.PointD beside = (app.geom.PointD) graph.getPoints(parallel).get(0);
    // The parallel edge's first bend is expected 10 right of and 10 below the tree edge's.
    assertEquals(bend.x + 10, beside.x, 1e-9);
    assertEquals(bend.y + 10, beside.y, 1e-9);
  }

  @Test
  public void theLayoutStageLaysOutOnlyTheSelectedNodesAndHidesGroups() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    // 1 and 2 under the root, 3 under 1 and 4 under 2; the edge from 3 to 4 is added on top.
    final GraphNode[] n = TreeChecks.tree(graph, 0, 0, 1, 2);
    graph.createEdge(n[3], n[4]);
    graph.setLocation(n[3], 300, 300);
    graph.setLocation(n[4], 500, 500);
    // Every node but 4 is selected, and 4 sits at 500, 500 to show it is not moved.
    graph.addDataProvider(app.layout.stage.ConfigurableStage.SELECTED_KEY, new AbstractMatrix() {
      public boolean getBool(Object node) {
        return node != n[4];
      }
    });
    graph.addDataProvider(app.layout.grouping.GroupingKeys.GROUP_KEY, new AbstractMatrix() {
      public boolean getBool(Object node) {
        return node == n[3];
      }
    });
    HVTreeLayouter layouter = new HVTreeLayouter();
    ((app.layout.stage.ConfigurableStage) layouter.getLayoutStage()).setEnabled(true);
    layouter.setSelectedOnly(true);
    layouter.doLayout(graph);

    // the nodes left out keep their places
    assertEquals(500, graph.getX(n[4]), 1e-9);
    assertEquals(300, graph.getX(n[3]), 1e-9);
    assertTrue(TreeChecks.rightOf(graph, n[0], n[1]));
  }

  @Test
  public void theChildComparatorOrdersTheChildrenByTheirY() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    GraphNode[] n = TreeChecks.tree(graph, 0, 0, 0);
    // The children are created in the order 1, 2, 3 but placed by y: 2 at 100, 3 at 200, 1 at 300.
    graph.setLocation(n[1], 0, 300);
    graph.setLocation(n[2], 0, 100);
    graph.setLocation(n[3], 0, 200);
    HVTreeLayouter layouter = new HVTreeLayouter();
    layouter.setChildComparator(new NodeOffsetComparator());
    layouter.doLayout(graph);

    TreeChecks.assertNoOverlap(graph);
    assertTrue(graph.getX(n[2]) < graph.getX(n[3]) && graph.getX(n[3]) < graph.getX(n[1]));
  }

  @Test
  public void refusesAGraphThatIsNotATree() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    GraphNode[] n = TreeChecks.tree(graph, 0, 1);
    // The edge from 2 back to the root closes the cycle 0, 1, 2.
    graph.createEdge(n[2], n[0]);
    HVTreeLayouter layouter = new HVTreeLayouter();
    assertFalse(layouter.canLayout(graph));
    try {
      layouter.doLayout(graph);
      fail();
    } catch (InvalidGraphException expected) {
    }
  }
}
