package app.geom;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;

/**
 * Lets the core lay out top to bottom and turns the result to the orientation: 0 leaves it, 1 maps
 * (x, y) to (y, -x), 2 to (x, -y), 3 to (-y, x). prepare turns the graph into the core's frame,
 * restore turns it back.
 */
public class OrientationStage extends LayoutStageBase {

    private byte orientation;

    public OrientationStage() {
    }

    public OrientationStage(byte orientation) {
        this.orientation = orientation;
    }

    public byte getOrientation() {
        return orientation;
    }

    public void setOrientation(byte orientation) {
        this.orientation = orientation;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        prepare(graph);
        doLayoutCore(graph);
        // restore must follow the core: prepare turned the input into the core's frame, and only
        // restore brings the core's result into the requested orientation.
        restore(graph);
    }

    public void prepare(LayoutGraphModel graph) {
        // prepare applies the inverse turn. 1 and 3 undo each other, while 2 and 0 undo
        // themselves. With orientation 1, (2, 5) becomes (-5, 2) through turn 3, and restore's
        // turn 1 brings it back to (2, 5).
        transform(graph, orientation == 1 ? 3 : orientation == 3 ? 1 : orientation);
    }

    public void restore(LayoutGraphModel graph) {
        transform(graph, orientation);
    }

    private static PointD turn(int orientation, double x, double y) {
        switch (orientation) {
            case 1:
                return new PointD(y, -x);
            case 2:
                return new PointD(x, -y);
            case 3:
                return new PointD(-y, x);
            // Values other than 1 to 3 leave the point as it is.
            default:
                return new PointD(x, y);
        }
    }

    private static void transform(LayoutGraphModel graph, int orientation) {
        if (orientation == 0) {
            return;
        }
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // The center is taken before the size swap, because it is computed from the width and
            // height. setCenter then places the min corner using the swapped size.
            PointD center = turn(orientation, graph.getCenterX(node), graph.getCenterY(node));
            // Odd orientations turn by a quarter, so width and height trade places; 2 only flips
            // and keeps the size.
            if ((orientation & 1) == 1) {
                graph.setSize(node, graph.getHeight(node), graph.getWidth(node));
            }
            graph.setCenter(node, center);
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            Path path = graph.edgeRealizerOf(edges.getNode());
            // Offsets turn as vectors about the origin. Because each turn is linear, turning the
            // offset and the center apart gives the turned absolute point. Bends are absolute and
            // turn directly.
            path.setSourcePoint(turn(orientation, path.getSourcePoint().x, path.getSourcePoint().y));
            path.setTargetPoint(turn(orientation, path.getTargetPoint().x, path.getTargetPoint().y));
            for (int i = 0; i < path.pointCount(); i++) {
                PointD p = turn(orientation, path.getPoint(i).x, path.getPoint(i).y);
                path.setPoint(i, p.x, p.y);
            }
        }
    }
}
