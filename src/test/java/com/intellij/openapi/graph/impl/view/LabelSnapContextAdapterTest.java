package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.geom.PointD;
import app.geom.Rect;
import app.table.EdgeModel;
import app.table.Graph2;
import app.table.Label;
import app.table.LabelSnapper;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.LabelSnapContext;
import com.intellij.openapi.graph.view.NodeLabel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LabelSnapContextAdapterTest {

    @Test
    public void aMovedNodeLabelSnapsToAPlaceOfItsModelNearby() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createLabeledNodeAt(100, 100, "label");
        Label label = graph.getNodeRealizer(node).getLabel();
        Rect box = label.getAbsoluteBox().getBounds();
        // The drag starts from the middle of the label's box.
        PointD middle = new PointD(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2);
        LabelSnapContext snap = (LabelSnapContext) GraphBase.wrap(new LabelSnapper(), LabelSnapContext.class);
        snap.initializeNodeLabelMove((YPoint) GraphBase.wrap(middle, YPoint.class), (NodeLabel) GraphBase.wrap(label, NodeLabel.class));

        // dragged 3 to the side, the label comes back onto its place
        YPoint near = (YPoint) GraphBase.wrap(new PointD(middle.x + 3, middle.y), YPoint.class);
        List snapped = new ArrayList();
        assertEquals(middle.x, snap.adjustMouseCoordinates(snapped, near).getX(), 1e-9);
        // One snap result is reported for the place that was matched.
        assertEquals(1, snapped.size());
        // beyond the snap distance from every place, the mouse is left as it is
        snap.setNodeLabelSnapDistance(1);
        assertEquals(middle.x + 3, snap.adjustMouseCoordinates(near).getX(), 1e-9);
        // This ends the node-label move before an edge-label move begins.
        snap.cleanUp();

        // an edge label snaps to the places of its model along the edge
        TreeEntry edge = graph.createEdge(node, graph.createNodeAt(300, 100));
        graph.setEdgeText(edge, "edge");
        EdgeModel edgeLabel = graph.getEdgeRealizer(edge).getLabel();
        Rect edgeBox = edgeLabel.getAbsoluteBox().getBounds();
        PointD edgeMiddle = new PointD(edgeBox.getX() + edgeBox.getWidth() / 2, edgeBox.getY() + edgeBox.getHeight() / 2);
        snap.initializeEdgeLabelMove((YPoint) GraphBase.wrap(edgeMiddle, YPoint.class), (EdgeLabel) GraphBase.wrap(edgeLabel, EdgeLabel.class));
        // Both end nodes are at y = 100, so the edge is horizontal. A label dragged 4 below its
        // place is pulled back to its y.
        assertEquals(edgeMiddle.y, snap.adjustMouseCoordinates((YPoint) GraphBase.wrap(new PointD(edgeMiddle.x, edgeMiddle.y + 4), YPoint.class)).getY(), 1e-9);
    }
}
