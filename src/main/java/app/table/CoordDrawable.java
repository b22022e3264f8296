package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Paints a drawable that works in the coordinates of a view's component into the graph's
 * coordinates, as the view is zoomed and scrolled now.
 */
public class CoordDrawable implements Paintable {

    private final GraphView view;

    private final Paintable drawable;

    public CoordDrawable(GraphView view, Paintable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    /**
     * The drawable's box in graph coordinates.
     */
    public Rectangle getBounds() {
        Rectangle b = drawable.getBounds();
        double x = view.toWorldX(b.x);
        double y = view.toWorldY(b.y);
        // At zoom 2, a box 101 pixels wide spans ceil(50.5)+1 = 52 graph units. Floor and the
        // added 1 round outward, so the fractional edges are covered.
        double scale = 1 / view.getZoom();
        return new Rectangle((int) Math.floor(x), (int) Math.floor(y), (int) Math.ceil(b.width * scale) + 1, (int) Math.ceil(b.height * scale) + 1);
    }

    public void paint(Graphics2D g) {
        // Drawing happens on a copy, so the translate and scale do not reach the caller's
        // graphics; the copy is disposed afterwards.
        Graphics2D inView = (Graphics2D) g.create();
        Point2D origin = new Point2D.Double(view.toWorldX(0), view.toWorldY(0));
        // Translate comes before scale, so the component's 0,0 lands on the graph point at the
        // view's corner.
        inView.translate(origin.getX(), origin.getY());
        inView.scale(1 / view.getZoom(), 1 / view.getZoom());
        drawable.paint(inView);
        inView.dispose();
    }
}
