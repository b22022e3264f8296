package app.geom.cage.constraint;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

import java.awt.geom.Rectangle2D;

/**
 * Keeps every node's box inside a rectangle; a node too large for it goes to its center.
 */
public class RectangleShape implements Constraint {

    protected final Rectangle2D rect;

    public RectangleShape(Rectangle2D rect) {
        this.rect = rect;
    }

    public void apply(LayoutContext ctx, ImageRenderer renderer) {
        LayoutGraphModel graph = renderer.getLayout();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            PointD center = ctx.getCenter(node);
            PointD inside = inside(center, graph.getWidth(node) / 2, graph.getHeight(node) / 2);
            // Only nodes that stick out are moved, and through their NodeConstraint, so they may
            // still end partly outside.
            if (!inside.equals(center)) {
                ctx.setCenter(node, renderer.constraintFor(node).moved(center, inside));
            }
        }
    }

    /**
     * The nearest center to the given one at which a box of the given half sizes lies inside.
     */
    protected PointD inside(PointD center, double halfWidth, double halfHeight) {
        return new PointD(clamp(center.x, rect.getMinX() + halfWidth, rect.getMaxX() - halfWidth),
                clamp(center.y, rect.getMinY() + halfHeight, rect.getMaxY() - halfHeight));
    }

    private static double clamp(double value, double min, double max) {
        // A box wider than the rectangle makes min exceed max, and the midpoint is the rectangle's
        // center. Example: 0 to 100 and a half width of 60 give min 60 and max 40, so 50.
        return min > max ? (min + max) / 2 : Math.max(min, Math.min(max, value));
    }
}
