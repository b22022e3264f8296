package app.table;

import app.geom.Vec;
import javax.swing.Timer;

class MouseMoveTracker extends MouseAdapter2 {

	private final Timer timer;

	private Vec lastPoint;

	private final CanvasHost host;

	/**
	 * A one-shot timer: each move restarts it, so it fires only after the pointer rests for the
	 * host's delay.
	 */
	MouseMoveTracker(CanvasHost canvasHost) {
		host = canvasHost;
		timer = new Timer(host.getDelay(), new TimerAction(this));
		timer.setRepeats(false);
	}

	public void mouseMoved(double x, double y) {
		super.mouseMoved(x, y);
		lastPoint = new Vec(x, y);
		timer.restart();
	}

	/**
	 * Static accessors let the timer action read and update the tracker's private state.
	 */
	static Vec getLastPoint(MouseMoveTracker tracker) {
		return tracker.lastPoint;
	}

	static CanvasHost getOuter(MouseMoveTracker tracker) {
		return tracker.host;
	}

	static Vec setLastPoint(MouseMoveTracker tracker, Vec point) {
		tracker.lastPoint = point;
		return point;
	}
}
