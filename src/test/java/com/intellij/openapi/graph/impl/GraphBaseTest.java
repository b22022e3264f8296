package com.intellij.openapi.graph.impl;

import static org.junit.Assert.*;

import app.geom.Bounds;
import app.geom.NodeLayoutModel;
import app.geom.PointD;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.layout.DefaultNodeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;
import org.junit.Test;

public class GraphBaseTest {

    @Test
    public void wrapPicksTheAdapterOfTheNearestModelClass() {
        // A model class that has its own adapter gets that adapter.
        assertTrue(GraphBase.wrap(new NodeLayoutModel(), NodeLayout.class) instanceof DefaultNodeLayout);
        Bounds other = new Bounds() {
            public double getMinX() { return 1; }
            public double getMinY() { return 2; }
            public double getWidth() { return 3; }
            public double getHeight() { return 4; }
            public void setMin(double x, double y) { }
            public void setSize(double x, double y) { }
        };
        // An unknown Bounds subclass gets the adapter of its nearest model class, which still
        // delegates, so its width reads 3.
        NodeLayout layout = (NodeLayout) GraphBase.wrap(other, NodeLayout.class);
        assertFalse(layout instanceof DefaultNodeLayout);
        assertEquals(3, layout.getWidth(), 0);
        // Unwrapping returns the very object that was wrapped.
        assertSame(other, GraphBase.unwrap(layout, Bounds.class));
    }

    @Test
    public void arraysObjectsAndNullAreHandledAsTheyAre() {
        PointD[] points = {new PointD(1, 2), null};
        // Arrays are wrapped element by element, and null elements stay null.
        YPoint[] wrapped = (YPoint[]) GraphBase.wrap(points, YPoint[].class);
        assertEquals(2, wrapped[0].getY(), 0);
        assertNull(wrapped[1]);
        assertArrayEquals(points, (PointD[]) GraphBase.unwrap(wrapped, PointD[].class));
        // An Object target is returned as it is, and so is null for any target.
        assertSame(points[0], GraphBase.wrap(points[0], Object.class));
        assertNull(GraphBase.wrap(null, YPoint.class));
        assertEquals("x", GraphBase.unwrap("x", String.class));
        try {
            // A value with no adapter for the requested type is rejected with ClassCastException.
            GraphBase.wrap("x", YPoint.class);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void adaptersOfOneModelObjectAreEqual() {
        Graph graph = (Graph) GraphBase.wrap(new Graph2(), Graph.class);
        Node a = graph.createNode(), b = graph.createNode();
        graph.createEdge(a, b);
        NodeCursor nodes = graph.nodes();
        // Each cursor call yields a new adapter, so equality and hashCode follow the wrapped node.
        assertEquals(a, nodes.node());
        assertEquals(a.hashCode(), nodes.node().hashCode());
        assertNotEquals(a, b);
        assertEquals(b, a.successors().node());
        assertEquals(a, graph.getEdge(a, b).source());
        NodeMap map = graph.createNodeMap();
        map.setInt(b, 7);
        assertEquals(7, map.getInt(b));
        // Values set through the adapters land in the model's own map for the model's node.
        assertEquals(7, ((app.treemap.DoubleMap) GraphBase.unwrap(map, Object.class)).getInt((GraphNode) GraphBase.unwrap(b, GraphNode.class)));
    }
}
