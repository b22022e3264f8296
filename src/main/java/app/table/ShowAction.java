package app.table;

import java.awt.event.ActionEvent;

/**
 * Implements a view action that obtains its view from an action factory.
 */
class ShowAction extends SelectionAction {
	private final ActionFactory factory;

	/**
	 * Creates a new view action.
	 *
	 * @param factory The context factory.
	 */
	ShowAction(ActionFactory factory) {
		this.factory = factory;
	}

	/**
	 * Returns the view for the specified event.
	 *
	 * @param e The triggering event.
	 * @return The view provided by the factory.
	 */
	protected GraphView contextOf(ActionEvent e) {
		// No view is cached here; every event gets whatever the factory returns.
		return factory.viewFor(e);
	}
}
