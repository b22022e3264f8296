package app.geom;

import static org.junit.Assert.*;

import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import org.junit.Test;

public class PartitionLayoutTest {

    @Test
    public void crossEdgesAreHiddenForTheCoreAndHandedToTheRouters() {
        final DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        final TreeEntry ab = g.createEdge(a, b), bc = g.createEdge(b, c);
        final int[] seen = new int[3];
        PartitionLayout layout = new PartitionLayout();
        layout.setPartitionFinder(new PartitionFinder() {
            public void findPartitions(LayoutGraphModel graph, DoubleMap map) {
                map.setInt(a, 0);
                map.setInt(b, 0);
                map.setInt(c, 1);
            }
        });
        layout.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraphModel graph) {
                return true;
            }

            public void doLayout(LayoutGraphModel graph) {
                seen[0] = graph.edgeCount();
            }
        });
        layout.setEdgeRouter(new EdgeRouter2() {
            public void routeEdges(LayoutGraphModel graph, DoubleMap partitions, Property edges) {
                assertFalse(edges.getBool(ab));
                assertTrue(edges.getBool(bc));
                seen[1] = graph.edgeCount();
            }
        });
        layout.setNodeRouter(new NodeRouter() {
            public void routeNodes(LayoutGraphModel graph, DoubleMap partitions, Property edges) {
                seen[2] = partitions.getInt(c);
            }
        });
        layout.doLayout(g);
        assertArrayEquals(new int[] {1, 2, 1}, seen);
    }

    @Test
    public void edgesAreRoutedAfterTheNodeRouterPlacesTheNodes() {
        final DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        final GraphNode a = g.createNode(), b = g.createNode();
        g.createEdge(a, b);
        final double[] seen = new double[1];
        PartitionLayout layout = new PartitionLayout();
        layout.setPartitionFinder(new PartitionFinder() {
            public void findPartitions(LayoutGraphModel graph, DoubleMap map) {
                map.setInt(b, 1);
            }
        });
        layout.setNodeRouter(new NodeRouter() {
            public void routeNodes(LayoutGraphModel graph, DoubleMap partitions, Property edges) {
                graph.setLocation(b, 100, 0);
            }
        });
        layout.setEdgeRouter(new EdgeRouter2() {
            public void routeEdges(LayoutGraphModel graph, DoubleMap partitions, Property edges) {
                seen[0] = graph.getX(b);
            }
        });
        layout.doLayout(g);
        assertEquals(100, seen[0], 0);
    }
}
