/*
 * Swing action that hands the view resolved from the triggering event to its factory's zoomOut
 * method.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomOutAction extends AbstractAction {
	private final ActionFactory outer;

	ZoomOutAction(ActionFactory outer, String name) {
		super(name);
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.zoomOut(outer.viewFor(e));
	}
}
