package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

/**
 * Runs a core layouter, then moves the bends of each edge with its end nodes: a bend moves by
 * the moves of the two ends, mixed by how near it lies to each in the order of the bends, times
 * the scale.
 */
public class BendAdjuster implements Layouter {

    private final Scale scale;

    private final Layouter core;

    public BendAdjuster(Scale scale, Layouter core) {
        this.scale = scale;
        this.core = core;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return core.canLayout(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // Each center is recorded before the core runs, so that each node's move can be measured
        // afterwards. moveOf reads this array by node.index(), so its order must match the node
        // indices.
        GraphNode[] nodes = graph.getNodeArray();
        PointD[] before = new PointD[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            before[i] = graph.getCenter(nodes[i]);
        }
        core.doLayout(graph);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            PointD source = moveOf(graph, edge.getStartNode(), before);
            PointD target = moveOf(graph, edge.getEndNode(), before);
            LinkedMap bends = graph.getPoints(edge);
            int i = 0;
            for (ListLink link = bends.firstLink(); link != null; link = link.getNext()) {
                // For k bends, t runs from 1/(k+1) to k/(k+1) and is never 0 or 1. Example: with 3
                // bends, t is 0.25, 0.5 and 0.75, so the middle bend takes half of each end's
                // move.
                double t = (double) ++i / (bends.size() + 1);
                PointD p = (PointD) link.getValue();
                link.setValue(new PointD(p.x + (source.x * (1 - t) + target.x * t) * scale.getFactor(),
                        p.y + (source.y * (1 - t) + target.y * t) * scale.getFactor()));
            }
            graph.setPoints(edge, bends);
        }
    }

    private static PointD moveOf(LayoutGraphModel graph, GraphNode node, PointD[] before) {
        PointD now = graph.getCenter(node);
        return new PointD(now.x - before[node.index()].x, now.y - before[node.index()].y);
    }
}
