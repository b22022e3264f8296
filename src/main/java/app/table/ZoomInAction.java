/*
 * Swing action that asks its factory to perform operation code 1 on the view resolved from the
 * triggering event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomInAction extends AbstractAction {
	private final ActionFactory outer;

	ZoomInAction(ActionFactory outer, String name) {
		super(name);
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
        outer.perform((byte)1, outer.viewFor(e));
	}
}
