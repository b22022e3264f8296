package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;

import org.junit.Test;

import app.geom.PointD;
import app.treemap.GraphNode;

public class ElementControllerTest {

    @Test
    public void nodesAndMovedPointsLandOnTheGridOfTheControlledGraphOnly() {
        Graph2 first = new Graph2();
        // grid of 20: a node made at (33, 47) lands on (40, 40), the nearest grid point
        ElementController controller = new ElementController(first, 20);
        GraphNode node = first.createNodeAt(33, 47);
        assertEquals(40, first.getNodeCenterX(node), 0);
        assertEquals(40, first.getNodeCenterY(node), 0);

        SnapConstraint rule = controller.createConstraint(5);
        Point2D.Double requested = new Point2D.Double(62, 40);
        assertEquals(1 | 4, rule.snapPoint(new PointD(62, 40), requested, (byte) 4));
        assertEquals(new Point2D.Double(60, 40), requested);

        Graph2 second = new Graph2();
        // after the switch, nodes in the first graph stay where they are made and only the second
        // graph snaps
        controller.setGraph(second);
        GraphNode left = first.createNodeAt(33, 47);
        assertEquals(33, first.getNodeCenterX(left), 0);
        GraphNode joined = second.createNodeAt(33, 47);
        assertEquals(40, second.getNodeCenterX(joined), 0);
    }
}
