/*
 * Outline provider that returns the points of an ellipse drawn around a node's bounds, grown by 3
 * on each side and flattened to a polygon.
 */
package app.cage;

import app.geom.Bounds;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.GraphNode;

import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

// 定义椭圆节点的轮廓描述。
public final class EllipseShape
    implements Outline
{
    public List outlinePoints(LayoutGraphModel layout, GraphNode node)
    {
        boolean short_circuit = EdgeSorter.short_circuit;
        Bounds b = layout.nodeRealizerOf(node);
        // The ellipse fits a box 3 larger on every side, so a 20 by 10 node at (0, 0) yields an
        // ellipse box at (-3, -3) sized 26 by 16.
        Ellipse2D e2d = new Ellipse2D.Double(b.getMinX() - 3.0D, b.getMinY() - 3.0D, b.getWidth() + 6.0D, b.getHeight() + 6.0D);
        // A flatness of 3 makes the iterator emit only straight segments, so no curve segment
        // types reach the switch.
        PathIterator pathIt = e2d.getPathIterator(null, 3.0D);
        ArrayList result = new ArrayList(32);
        double[] coords = new double[6];
        while (!(pathIt.isDone())) {
            // Segment type 0 is a move-to and 1 is a line-to; the closing segment carries no point
            // and is skipped.
            switch (pathIt.currentSegment(coords)) {
            case 0:
                result.add(new PointD(coords[0], coords[1]));

                if (!(short_circuit))
                    break; 

            case 1:
                result.add(new PointD(coords[0], coords[1]));
            }

            pathIt.next();
            if (short_circuit)
                break; 
        }
        return result;
    }
}
