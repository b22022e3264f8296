package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.CopiedLayoutGraphModel;
import app.geom.DefaultLayoutGraphModel;
import app.geom.MinimumSizeStage;
import app.geom.StripLayout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CopiedLayoutGraph;
import com.intellij.openapi.graph.layout.DefaultLayoutGraph;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.GraphLayoutLineWrapper;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.MinNodeSizeStage;
import com.intellij.openapi.graph.layout.NodeLayout;
import java.awt.Rectangle;
import org.junit.Test;

public class LayoutGraphAdapterTest {

    /**
     * A row of 20 nodes of the given size, 50 apart, each joined to the next.
     */
    private static DefaultLayoutGraph row(double size) {
        DefaultLayoutGraph graph = (DefaultLayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
        Node previous = null;
        for (int i = 0; i < 20; i++) {
            Node node = graph.createNode();
            // y steps through 0, 20 and 40. For size 2 the unwrapped row is 952 wide and 42 high,
            // a ratio near 23.
            graph.setLocation(node, i * 50, (i % 3) * 20);
            graph.setSize(node, size, size);
            if (previous != null) {
                graph.createEdge(previous, node);
            }
            previous = node;
        }
        return graph;
    }

    private static double ratio(Rectangle r) {
        return (double) r.width / r.height;
    }

    @Test
    public void aStageWithItsCoreLaysOutTheGraphAndTheLayoutsReadBack() {
        DefaultLayoutGraph graph = row(2);
        GraphLayoutLineWrapper wrapper = (GraphLayoutLineWrapper) GraphBase.wrap(new StripLayout(), LayoutStage.class);
        wrapper.setTargetRatio(1);
        // Nodes are laid out as at least 30 by 30 and get their own size back after the core ends.
        MinNodeSizeStage stage = (MinNodeSizeStage) GraphBase.wrap(new MinimumSizeStage(null, 30, 30), LayoutStage.class);
        stage.setCoreLayouter(wrapper);
        assertSame(wrapper.getClass(), stage.getCoreLayouter().getClass());
        assertTrue(stage.canLayout(graph));
        stage.doLayout(graph);

        double ratio = ratio(graph.getBoundingBox());
        // A ratio between 0.5 and 2 shows the wrapper folded the row towards the target of 1.
        assertTrue(ratio > 0.5 && ratio < 2);
        Node[] nodes = graph.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            NodeLayout layout = graph.getLayout(nodes[i]);
            // Width 2 shows the stage restored the node size after the core ran.
            assertEquals(2, layout.getWidth(), 0);
            assertEquals(graph.getX(nodes[i]), layout.getX(), 0);
            for (int j = 0; j < i; j++) {
                // laid out for the 30 by 30 the stage made them
                assertTrue(Math.abs(graph.getX(nodes[i]) - graph.getX(nodes[j])) >= 30
                    || Math.abs(graph.getY(nodes[i]) - graph.getY(nodes[j])) >= 30);
            }
        }
        Edge edge = graph.getEdgeArray()[0];
        EdgeLayout path = graph.getLayout(edge);
        YPoint source = graph.getSourcePointAbs(edge);
        // The stored source point is relative to the source centre, and the absolute one adds that
        // centre.
        assertEquals(graph.getCenterX(edge.source()) + path.getSourcePoint().getX(), source.getX(), 1e-9);
        // The path list holds both end points as well as the bends.
        assertEquals(path.pointCount() + 2, graph.getPathList(edge).size());
    }

    @Test
    public void aCopiedLayoutGraphCommitsToTheOriginalAndFollowsItsStructure() {
        DefaultLayoutGraph original = row(10);
        LayoutGraph model = original;
        CopiedLayoutGraph copy = (CopiedLayoutGraph) GraphBase.wrap(new CopiedLayoutGraphModel(
            (DefaultLayoutGraphModel) GraphBase.unwrap(model, Object.class),
            (DefaultLayoutGraphModel) GraphBase.unwrap(model, Object.class)), LayoutGraph.class);
        Node first = original.firstNode();
        Node copied = copy.getCopiedNode(first);
        assertEquals(first, GraphBase.wrap(copy.getOriginalNode(copied), Node.class));
        // Changes on the copy reach the original only through commitLayoutToOriginalGraph.
        copy.setCenter(copied, 500, 600);
        copy.commitLayoutToOriginalGraph();
        assertEquals(500, original.getCenterX(first), 0);
        assertEquals(600, original.getCenterY(first), 0);

        Node added = original.createNode();
        original.createEdge(first, added);
        original.removeNode(original.getNodeArray()[5]);
        // The original has 20 nodes again and 18 edges: one edge was added, and removing node 5
        // took its two edges.
        copy.syncStructure();
        assertEquals(original.nodeCount(), copy.nodeCount());
        assertEquals(original.edgeCount(), copy.edgeCount());
        assertEquals(added, GraphBase.wrap(copy.getOriginalNode(copy.getCopiedNode(added)), Node.class));
        assertNotNull(copy.getEdge(copy.getCopiedNode(first), copy.getCopiedNode(added)));
    }
}
