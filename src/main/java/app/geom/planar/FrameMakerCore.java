package app.geom.planar;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Puts a rectangle of four nodes and four edges around the drawing of a layout graph, so that the
 * graph lies inside one face, and takes it away again.
 */
public class FrameMakerCore {

    /**
     * The space between the drawing and the frame.
     */
    private static final double DISTANCE = 20;

    private final List frameNodes = new ArrayList();

    public void createFrame(LayoutGraphModel graph) {
        java.awt.Rectangle box = graph.getViewport();
        // A viewport with negative width counts as empty. The frame then lies around the origin,
        // from -20 to 20 on each axis.
        double minX = box.width < 0 ? 0 : box.getMinX();
        double minY = box.width < 0 ? 0 : box.getMinY();
        double maxX = box.width < 0 ? 0 : box.getMaxX();
        double maxY = box.width < 0 ? 0 : box.getMaxY();
        double[][] corners = {
            {minX - DISTANCE, minY - DISTANCE}, {maxX + DISTANCE, minY - DISTANCE},
            {maxX + DISTANCE, maxY + DISTANCE}, {minX - DISTANCE, maxY + DISTANCE}};
        frameNodes.clear();
        for (int i = 0; i < corners.length; i++) {
            GraphNode corner = graph.createNode();
            // Corners have size 1 by 1.
            graph.setSize(corner, 1, 1);
            graph.setCenter(corner, corners[i][0], corners[i][1]);
            frameNodes.add(corner);
        }
        for (int i = 0; i < corners.length; i++) {
            // (i + 1) % 4 joins the last corner back to the first one.
            graph.createEdge((GraphNode) frameNodes.get(i), (GraphNode) frameNodes.get((i + 1) % corners.length));
        }
    }

    public void deleteFrame(LayoutGraphModel graph) {
        for (Iterator it = frameNodes.iterator(); it.hasNext();) {
            GraphNode corner = (GraphNode) it.next();
            // Corners no longer in this graph are skipped.
            if (corner.getGraph() == graph) {
                graph.removeNode(corner);
            }
        }
        frameNodes.clear();
    }
}
