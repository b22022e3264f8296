package tree.layout;

import app.geom.DefaultLayoutGraphModel;
import app.treemap.GraphNode;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatrixFillerTest {

  @Test
  public void subtreesMoveAsCloseAsTheirContoursAllow() {
    DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
    // node 1 has three children below it, node 2 none
    GraphNode[] n = TreeChecks.tree(graph, 0, 0, 1, 1, 1);
    new MatrixFiller().doLayout(graph);
    TreeChecks.assertNoOverlap(graph);
    TreeChecks.assertEdgesEndAtNodes(graph);
    TreeChecks.assertAllChildren(graph, "below", TreeChecks::below);
    assertEquals(graph.getY(n[1]), graph.getY(n[2]), 1e-9);
    // A parent is centred between its first and last child, here 3 and 5.
    assertEquals(graph.getCenterX(n[1]), (graph.getCenterX(n[3]) + graph.getCenterX(n[5])) / 2, 1e-9);
    assertEquals(graph.getCenterX(n[0]), (graph.getCenterX(n[1]) + graph.getCenterX(n[2])) / 2, 1e-9);
    // node 2 keeps the node distance from node 1 on its level and reaches over node 1's children
    assertEquals(graph.getX(n[1]) + graph.getWidth(n[1]) + 20, graph.getX(n[2]), 1e-9);
    // Node 2 starts left of the right edge of node 5, which is a level lower.
    assertTrue(graph.getX(n[2]) < graph.getX(n[5]) + graph.getWidth(n[5]));
  }
}
