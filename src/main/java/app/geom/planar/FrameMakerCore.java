package app.geom.planar;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.ListLink;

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
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            minX = Math.min(minX, graph.getX(node));
            minY = Math.min(minY, graph.getY(node));
            maxX = Math.max(maxX, graph.getX(node) + graph.getWidth(node));
            maxY = Math.max(maxY, graph.getY(node) + graph.getHeight(node));
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            for (ListLink link = graph.getBends(edges.getNode()).firstLink(); link != null; link = link.getNext()) {
                PointD point = (PointD) link.getValue();
                minX = Math.min(minX, point.x);
                minY = Math.min(minY, point.y);
                maxX = Math.max(maxX, point.x);
                maxY = Math.max(maxY, point.y);
            }
        }
        if (minX > maxX) {
            minX = minY = maxX = maxY = 0;
        }
        double[][] corners = {
            {minX - DISTANCE, minY - DISTANCE}, {maxX + DISTANCE, minY - DISTANCE},
            {maxX + DISTANCE, maxY + DISTANCE}, {minX - DISTANCE, maxY + DISTANCE}};
        frameNodes.clear();
        for (int i = 0; i < corners.length; i++) {
            GraphNode corner = graph.createNode();
            graph.setSize(corner, 1, 1);
            graph.setCenter(corner, corners[i][0], corners[i][1]);
            frameNodes.add(corner);
        }
        for (int i = 0; i < corners.length; i++) {
            graph.createEdge((GraphNode) frameNodes.get(i), (GraphNode) frameNodes.get((i + 1) % corners.length));
        }
    }

    public void deleteFrame(LayoutGraphModel graph) {
        for (Iterator it = frameNodes.iterator(); it.hasNext();) {
            GraphNode corner = (GraphNode) it.next();
            if (corner.getGraph() == graph) {
                graph.removeNode(corner);
            }
        }
        frameNodes.clear();
    }
}
