package app.geom.support;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.PointD;
import app.graph.support.AbstractMatrix;
import app.graph.support.ExportContext;
import app.graph.support.IntArrays;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.treemap.TreeEntry;

/**
 * Lays out the self-loops, which the core leaves alone: they are hidden while the core runs, then
 * each is routed around the upper right corner of its node, from the top side to the right side,
 * each further loop at the same node further out.
 */
public class EdgeStage extends LayoutStageBase {

    private static final double DISTANCE = 10;

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        EdgeList2 loops = new EdgeList2(graph.edges(), new AbstractMatrix() {
            public boolean getBool(Object edge) {
                return ((TreeEntry) edge).isLoop();
            }
        });
        ExportContext hider = new ExportContext(graph);
        // Loops are hidden so the core never sees them. unhideAll brings them back before they are
        // routed.
        hider.hideEdges(loops);
        doLayoutCore(graph);
        hider.unhideAll();
        // Counts loops per node: the n-th loop at a node lies n * DISTANCE out. Example: the third
        // lies 30 out.
        Property count = IntArrays.create();
        for (EdgeIterator edges = loops.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            GraphNode node = edge.getStartNode();
            count.setInt(node, count.getInt(node) + 1);
            double d = count.getInt(node) * DISTANCE;
            // w and h are half the node's width and height. The offsets are taken from the center:
            // halfway to the right on the top side, and halfway up on the right side.
            double w = graph.getWidth(node) / 2, h = graph.getHeight(node) / 2;
            double x = graph.getCenterX(node), y = graph.getCenterY(node);
            graph.setSourceOffset(edge, new PointD(w / 2, -h));
            graph.setTargetOffset(edge, new PointD(w, -h / 2));
            LinkedMap bends = new LinkedMap();
            // Example: a node 40 by 20 centered at (100, 100) gives its first loop the bends (110,
            // 80), (130, 80) and (130, 95).
            bends.add(new PointD(x + w / 2, y - h - d));
            bends.add(new PointD(x + w + d, y - h - d));
            bends.add(new PointD(x + w + d, y - h / 2));
            graph.setPoints(edge, bends);
        }
    }
}
