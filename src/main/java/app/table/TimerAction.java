package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.geom.PointD;

/**
 * The timer of a MouseMoveTracker: once the mouse has rested, the element under it becomes the
 * focus of the tracker's local view, which is shown anew at once.
 */
class TimerAction implements ActionListener {

    private final MouseMoveTracker tracker;

    TimerAction(MouseMoveTracker tracker) {
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e) {
        PointD point = MouseMoveTracker.getLastPoint(tracker);
        if (point == null || tracker.getView() == null) {
            return;
        }
        // Cleared first, so one resting point is acted on only once; the next mouse move sets a
        // new one.
        MouseMoveTracker.setLastPoint(tracker, null);
        FocusViewBuilder host = MouseMoveTracker.getOuter(tracker);
        // The view graph is updated only when hover answers true.
        if (host.hover(tracker.getView().getGraph().createDefaultDragEdit(point.x, point.y))) {
            host.updateViewGraph();
        }
    }
}
