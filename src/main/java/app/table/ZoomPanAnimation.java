/*
 * Animation of fixed length that blends a view's zoom and centre linearly, from values captured in
 * prepare to the targets given at construction.
 */
package app.table;

import java.awt.geom.Point2D;

import app.anim.Animation;

class ZoomPanAnimation implements Animation {

    public ZoomPanAnimation(GraphView view, double zoom, Point2D center) {
        this.targetZoom = zoom;
        this.targetCenter = center;
        this.view = view;
    }

    public GraphView getView() {
        return this.view;
    }

    /**
     * The same length of 500 is returned however far the zoom or centre has to move.
     */
    public long getTime() {
        return 500;
    }

    /**
     * Must run before apply, which reads the start zoom and centre.
     */
    public void prepare() {
        this.startZoom = this.view.getZoom();
        this.startCenter = this.view.getCenter();
    }

    /**
     * Each call sets zoom and centre to (1 - fraction) times the start plus fraction times the
     * target. For start zoom 1, target 3 and fraction 0.25, the zoom becomes 1.5.
     */
    public void apply(double fraction) {
        double inverse = 1.0 - fraction;
        this.view.setZoom(inverse * this.startZoom + fraction * this.targetZoom);
        this.view.setCenter(inverse * this.startCenter.getX() + fraction * this.targetCenter.getX(), inverse * this.startCenter.getY() + fraction * this.targetCenter.getY());
    }

    public void finish() {
    }

    double targetZoom;
    double startZoom;
    Point2D targetCenter;
    Point2D startCenter;
    GraphView view;
}
