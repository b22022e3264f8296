package app.table;

import app.event.Event;
import app.event.Listener;

/**
 * Switches the owner's flag on for event kind 3 and off for kind 4. All other kinds are ignored.
 */
class ModeListener implements Listener {

	private final OwnerView owner;

	ModeListener(OwnerView view) {
		owner = view;
	}

	public void onEvent(Event event) {
		if (event.getKind() == 3) {
			OwnerView.setFlag(owner, true);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		if (event.getKind() == 4) {
			OwnerView.setFlag(owner, false);
		}

	}
}
