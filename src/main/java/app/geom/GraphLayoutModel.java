package app.geom;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A layout kept apart from any graph: the node, edge and label layouts set for each element.
 */
public class GraphLayoutModel implements LayoutSource {

    private final Map nodeLayouts = new HashMap();

    private final Map edgeLayouts = new HashMap();

    private final Map nodeLabels = new HashMap();

    private final Map edgeLabels = new HashMap();

    public void setNodeLayout(Object node, Bounds layout) {
        nodeLayouts.put(node, layout);
    }

    public void setEdgeLayout(Object edge, Path layout) {
        edgeLayouts.put(edge, layout);
    }

    public void setNodeLabelLayout(Object node, NodeLabelLayoutModel[] labels) {
        nodeLabels.put(node, labels);
    }

    public void setEdgeLabelLayout(Object edge, EdgeLabelLayoutModel[] labels) {
        edgeLabels.put(edge, labels);
    }

    public Bounds locate(Object node) {
        // Null for a node with no layout set; the other getters return null in the same way.
        return (Bounds) nodeLayouts.get(node);
    }

    public Path measure(Object edge) {
        return (Path) edgeLayouts.get(edge);
    }

    public NodeLabelLayoutModel[] getMarks(Object node) {
        return (NodeLabelLayoutModel[]) nodeLabels.get(node);
    }

    public EdgeLabelLayoutModel[] getSegments(Object edge) {
        return (EdgeLabelLayoutModel[]) edgeLabels.get(edge);
    }

    /**
     * The box of the node layouts and the bends of the edge layouts.
     */
    public Rectangle getViewport() {
        Rectangle2D box = null;
        for (Iterator it = nodeLayouts.values().iterator(); it.hasNext(); ) {
            Bounds b = (Bounds) it.next();
            box = LayoutGraphModel.add(box, new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight()));
        }
        for (Iterator it = edgeLayouts.values().iterator(); it.hasNext(); ) {
            Path path = (Path) it.next();
            for (int i = 0; i < path.pointCount(); i++) {
                // Each bend goes in as a point of no size, so a route widens the box only as far
                // as its points.
                box = LayoutGraphModel.add(box, new Rectangle2D.Double(path.getPoint(i).x, path.getPoint(i).y, 0, 0));
            }
        }
        // With no layouts at all the result is the empty rectangle of width and height -1.
        // Otherwise getBounds gives the smallest integer rectangle around the box; for example, x
        // 0.5 and width 2.7 become x 0 and width 4.
        return box == null ? new Rectangle(0, 0, -1, -1) : box.getBounds();
    }
}
