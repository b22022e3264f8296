/*
 * Mouse mode that stores the latest pointer position and restarts a one-shot Swing timer on each
 * move. As a result, TimerAction fires only after the pointer has stayed still for the host's
 * trigger delay. Static accessors let other classes read the point and host and replace the point.
 */
package app.table;

import app.geom.PointD;
import javax.swing.Timer;

class MouseMoveTracker extends AbstractMode {

	private final Timer timer;

	private PointD lastPoint;

	private final FocusViewBuilder host;

	MouseMoveTracker(FocusViewBuilder canvasHost) {
		host = canvasHost;
		timer = new Timer(host.getTriggerDelay(), new TimerAction(this));
		// Without repeats, each restart pushes the single firing back, so a stream of moves
		// produces one firing after the last of them.
		timer.setRepeats(false);
	}

	public void mouseMoved(double x, double y) {
		super.mouseMoved(x, y);
		lastPoint = new PointD(x, y);
		timer.restart();
	}

	static PointD getLastPoint(MouseMoveTracker tracker) {
		return tracker.lastPoint;
	}

	static FocusViewBuilder getOuter(MouseMoveTracker tracker) {
		return tracker.host;
	}

	static PointD setLastPoint(MouseMoveTracker tracker, PointD point) {
		tracker.lastPoint = point;
		return point;
	}
}
