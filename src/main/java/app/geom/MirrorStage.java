package app.geom;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;

/**
 * Mirrors the core's result at the y axis: every x becomes -x.
 */
public class MirrorStage extends LayoutStageBase {

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        doLayoutCore(graph);
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // Only the center is mirrored; the size is kept, so the box lands mirrored as a whole.
            graph.setCenter(node, new PointD(-graph.getCenterX(node), graph.getCenterY(node)));
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            Path path = graph.edgeRealizerOf(edges.getNode());
            // End offsets are relative to the node centers, so negating their x keeps each end at
            // the mirror of its place next to the mirrored node. Bends are absolute and are
            // negated directly.
            path.setSourcePoint(new PointD(-path.getSourcePoint().x, path.getSourcePoint().y));
            path.setTargetPoint(new PointD(-path.getTargetPoint().x, path.getTargetPoint().y));
            for (int i = 0; i < path.pointCount(); i++) {
                path.setPoint(i, -path.getPoint(i).x, path.getPoint(i).y);
            }
        }
    }
}
