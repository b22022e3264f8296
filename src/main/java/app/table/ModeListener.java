/*
 * Animation listener that sets its ViewHost's updating flag on event type 3, clears it on type 4,
 * and ignores any other type.
 */
package app.table;

import app.anim.AnimationEvent;
import app.anim.AnimationListener;

class ModeListener implements AnimationListener {

	private final ViewHost owner;

	ModeListener(ViewHost view) {
		owner = view;
	}

	public void handleEvent(AnimationEvent event) {
		if (event.getType() == 3) {
			ViewHost.setUpdating(owner, true);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		if (event.getType() == 4) {
			ViewHost.setUpdating(owner, false);
		}

	}
}
