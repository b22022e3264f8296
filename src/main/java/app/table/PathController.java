package app.table;

import app.geom.PointD;

/**
 * A mode that, while the mouse is dragged, shows a horizontal guide through the point where the
 * drag began, reaching past that point and the mouse (HighlightLinePainter).
 */
public class PathController extends AbstractMode {

    private PointD anchorPoint;

    private Paintable guide;

    /**
     * Where the drag under way began, in graph coordinates; null before the first press.
     */
    public PointD getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Each press resets the anchor; release and cancel leave it as it is.
     */
    public void mousePressed(double x, double y) {
        anchorPoint = new PointD(x, y);
        showGuide(x, y);
    }

    public void mouseDragged(double x, double y) {
        showGuide(x, y);
    }

    public void mouseReleased(double x, double y) {
        removeGuide();
    }

    public void cancel() {
        super.cancel();
        removeGuide();
    }

    private void showGuide(double x, double y) {
        // The new guide is added before the old one is removed, so a guide stays shown throughout
        // the drag.
        Paintable old = guide;
        guide = new HighlightLinePainter(this, new PointD(x, y));
        view.addDrawable(guide);
        if (old != null) {
            view.removeDrawable(old);
        }
    }

    private void removeGuide() {
        // Covers a release or cancel when no guide is shown.
        if (guide != null) {
            view.removeDrawable(guide);
            guide = null;
        }
    }
}
