/*
 * Swing action holding a fixed orientation flag and mode byte; when triggered, it asks its manager
 * for the event's target and passes all three to perform.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientedAction extends AbstractAction
{
	private final boolean vertical;
	private final OrientedActions actions;
	private final byte mode;

	OrientedAction(OrientedActions manager, String name, boolean vertical,byte orientation)
	{
		super(name);
		this.actions=manager;
		this.vertical=vertical;
		mode=orientation;
	}
    @Override
	public void actionPerformed(ActionEvent e__)
    {
        actions.perform(actions.target(e__), vertical,mode);
    }
}
