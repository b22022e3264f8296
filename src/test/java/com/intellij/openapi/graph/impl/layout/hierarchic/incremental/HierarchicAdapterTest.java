package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.layout.hierarchic.IncrementalHint;
import app.layout.hierarchic.IncrementalHints;
import app.layout.hierarchic.LayeredLayouter;
import hierarchic.layout.GivenLayersLayerer;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultLayoutGraph;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.hierarchic.incremental.HierarchicLayouter;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IncrementalHintsFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolder;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolderAdapter;
import org.junit.Test;

public class HierarchicAdapterTest {

    private static DefaultLayoutGraph graph() {
        return (DefaultLayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
    }

    /**
     * Every node is 30 by 30, with its upper-left corner at the given point.
     */
    private static Node node(DefaultLayoutGraph graph, double x, double y) {
        Node node = graph.createNode();
        graph.setSize(node, 30, 30);
        graph.setLocation(node, x, y);
        return node;
    }

    private static HierarchicLayouter layouter() {
        return (HierarchicLayouter) GraphBase.wrap(new LayeredLayouter(), Layouter.class);
    }

    @Test
    public void anIncrementalLayoutKeepsTheSketchAndPutsHintedNodesIn() {
        DefaultLayoutGraph graph = graph();
        // a1 a2 above b1 b2, drawn with the two edges crossing
        Node a1 = node(graph, 0, 0);
        Node a2 = node(graph, 100, 0);
        Node b1 = node(graph, 0, 100);
        Node b2 = node(graph, 100, 100);
        graph.createEdge(a1, b2);
        graph.createEdge(a2, b1);
        // added starts far off, above everything, so its sketch place plays no part in where it
        // ends up.
        Node added = node(graph, 500, -300);
        graph.createEdge(b1, added);
        HierarchicLayouter layouter = layouter();

        layouter.doLayout(graph);
        // a fresh layout uncrosses the edges
        assertTrue((graph.getX(a1) < graph.getX(a2)) != (graph.getX(b1) < graph.getX(b2)));

        // Reset to the crossed sketch, otherwise the incremental run would start from the
        // uncrossed result.
        graph.setLocation(a1, 0, 0);
        graph.setLocation(a2, 100, 0);
        graph.setLocation(b1, 0, 100);
        graph.setLocation(b2, 100, 100);
        graph.setLocation(added, 500, -300);
        IncrementalHintsFactory hints = layouter.createIncrementalHintsFactory();
        NodeMap marks = graph.createNodeMap();
        // Only added is hinted, so every other node keeps its sketch order.
        Object hint = hints.createLayerIncrementallyHint(added);
        assertEquals(IncrementalHint.LAYER_INCREMENTALLY, ((HierarchicLayouter.IncrementalHint) GraphBase.wrap(hint, HierarchicLayouter.IncrementalHint.class)).getType());
        marks.set(added, hint);
        graph.addDataProvider(IncrementalHints.INCREMENTAL_HINTS_KEY, marks);
        layouter.doLayout(graph);
        // the sketch keeps its order, crossing and all; the new node goes below its predecessor
        assertTrue(graph.getX(a1) < graph.getX(a2));
        assertTrue(graph.getX(b1) < graph.getX(b2));
        assertTrue(graph.getY(b1) > graph.getY(a1));
        assertTrue(graph.getY(added) > graph.getY(b1));

        // a node that keeps its layer but not its place goes beside its neighbours
        marks.set(added, null);
        marks.set(a2, hints.createSequenceIncrementallyHint(a2));
        // The sketch puts a2 far left, yet it must end up in a1's layer to the right of a1, not at
        // -500.
        graph.setLocation(a2, -500, 0);
        layouter.doLayout(graph);
        assertEquals(graph.getY(a1), graph.getY(a2), 0);
        assertTrue(graph.getX(a2) > graph.getX(a1));
    }

    @Test
    public void heldLayerIdsGiveTheLayersAndTheGridHoldsTheNodes() {
        DefaultLayoutGraph graph = graph();
        Node top = node(graph, 0, 0);
        Node bottom = node(graph, 0, 0);
        Node middle = node(graph, 0, 0);
        graph.createEdge(top, bottom);
        NodeMap holders = graph.createNodeMap();
        // Ids need not be consecutive, only their order counts: 2, 5, 9 put top, middle and bottom
        // in that order.
        int[] ids = {2, 9, 5};
        Node[] nodes = {top, bottom, middle};
        for (int i = 0; i < nodes.length; i++) {
            IntValueHolder holder = (IntValueHolder) GraphBase.wrap(new app.layout.hierarchic.IntValueHolder(), IntValueHolder.class);
            // A fresh holder has no value until setValue is called.
            assertFalse(holder.providesValue());
            holder.setValue(ids[i]);
            holders.set(nodes[i], holder);
        }
        IntValueHolderAdapter adapter = (IntValueHolderAdapter) GraphBase.wrap(new app.layout.hierarchic.IntValueHolderAdapter(
            (app.treemap.Handle) GraphBase.unwrap(holders, Object.class)), IntValueHolderAdapter.class);
        // The adapter reads the held value per node, and middle holds 5.
        assertEquals(5, adapter.getInt(middle));
        ((DefaultLayoutGraphModel) GraphBase.unwrap(graph, Object.class)).addDataProvider(GivenLayersLayerer.layerIdKey,
            (app.treemap.Handle) GraphBase.unwrap(adapter, Object.class));
        HierarchicLayouter layouter = layouter();
        // With grid spacing 7, the x offsets between nodes must be multiples of 7.
        layouter.setGridSpacing(7);
        layouter.doLayout(graph);
        assertTrue(graph.getY(top) < graph.getY(middle) && graph.getY(middle) < graph.getY(bottom));
        for (int i = 0; i < nodes.length; i++) {
            double x = graph.getX(nodes[i]) - graph.getX(top);
            // IEEEremainder gives a value near 0 for both positive and negative multiples.
            assertEquals(0, Math.IEEEremainder(x, 7), 1e-9);
        }
    }
}
