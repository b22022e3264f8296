package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.table.Graph2;
import app.table.GraphEditor;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.ModelViewManager;
import org.junit.Test;

public class ModelViewManagerAdapterTest {

    @Test
    public void theViewGraphFollowsItsModelAndTheModelItsView() {
        Graph2D model = (Graph2D) GraphBase.wrap(new Graph2(), Graph.class);
        Node a = model.createNode(0, 0, "a");
        ModelViewManager manager = (ModelViewManager) GraphBase.wrap(
            new GraphEditor((Graph2) GraphBase.unwrap(model, Graph2.class)), ModelViewManager.class);
        assertEquals(model, manager.getModel());
        Graph2D view = (Graph2D) manager.createViewGraph(null, null, true);
        assertTrue(manager.isViewGraph(view));
        Node va = manager.getViewNode(a, view);
        assertEquals("a", view.getLabelText(va));
        assertEquals(a, manager.getModelNode(va));

        Node b = model.createNode(100, 0, "b");
        model.createEdge(a, b);
        // While structural updates are on, new model nodes and edges show up in the view at once.
        assertEquals(2, view.nodeCount());
        assertEquals(1, view.edgeCount());

        // held back while updates are off, brought over on request
        manager.setUpdateViewOnStructuralChangeEnabled(view, false);
        Node c = model.createNode(200, 0, "c");
        // While updates are off, c stays out of the view until the explicit synchronize.
        assertNull(manager.getViewNode(c, view));
        manager.synchronizeModelToViewGraph(view);
        assertEquals("c", view.getLabelText(manager.getViewNode(c, view)));
        manager.setUpdateViewOnStructuralChangeEnabled(view, true);

        // a node left out of the model reaches no view; a removed view node leaves the model
        Node loose = manager.createModelNode(false);
        // The node from createModelNode(false) is not counted, so the model still holds only a, b
        // and c.
        assertEquals(3, model.nodeCount());
        assertFalse(manager.viewNodes(loose).hasNext());
        // Passing true removes b from the model too, together with the edge from a.
        manager.removeViewNode(manager.getViewNode(b, view), true);
        assertEquals(2, model.nodeCount());
        assertEquals(0, model.edgeCount());
        assertEquals(2, view.nodeCount());
    }
}
