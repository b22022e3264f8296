package app.table;

import app.geom.PointD;

/**
 * Shows a magnifying glass over the view that follows the mouse: a circle of the graph under it,
 * painted larger.
 */
public class MagnifierMode extends AbstractMode {

    private MagnifierIcon magnifier = new MagnifierIcon(this, new GraphView());

    public void setView(GraphView view) {
        if (this.view != null && magnifier != null) {
            this.view.removeDrawable(magnifier);
        }
        super.setView(view);
        if (view != null) {
            view.addDrawable(magnifier);
        }
    }

    public void mouseMoved(double x, double y) {
        magnifier.setCenter(new PointD(x, y));
        view.updateView();
    }

    public void mouseDragged(double x, double y) {
        mouseMoved(x, y);
    }

    /**
     * The radius in view pixels, 100 at first.
     */
    public void setRadius(int radius) {
        magnifier.setRadius(radius);
    }

    /**
     * How much larger the glass shows the graph, 2 at first.
     */
    public void setMagnification(double magnification) {
        magnifier.setMagnification(magnification);
    }

    static Paintable getOwner(MagnifierMode mode) {
        return mode.magnifier;
    }
}
