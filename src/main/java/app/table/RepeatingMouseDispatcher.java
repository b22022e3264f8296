package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Moves the view by a fixed offset on each timer tick and re-dispatches the
 * pending mouse event as a drag event.
 */
final class RepeatingMouseDispatcher implements ActionListener {
    
    /**
     * The mouse event which is re-dispatched on each tick.
     */
    MouseEvent pendingEvent;

    /**
     * The offsets by which the view is moved.
     */
    int dx;
    int dy;
	private final EditMode outer;

	RepeatingMouseDispatcher(EditMode outer) {
        this.outer = outer;
	}

    /**
     * Moves the view and dispatches a drag event.
     */
    public void actionPerformed(ActionEvent evt) {
        // Nothing happens while the editor has no graph.
        if (outer.view != null) {
            Point2D pt = outer.view.getCenter();
            double d = outer.view.getZoom();
            // The pixel offsets are divided by three times the zoom: at zoom 2, dx 12 adds 2 world
            // units to the center's x.
            outer.view.setCenter(pt.getX()+dx/(d*3.0), pt.getY()+dy/(d*3.0));
            outer.view.updateView();
			MouseEvent pendingEvent2 = pendingEvent;
			// Without a pending event only the view is moved.
			if (pendingEvent2 != null) 
			{
				MouseEvent mouseEvt;
				mouseEvt = null;

				// The full constructor carries the tick time and the button. If it is missing at
				// run time, legacy mode is switched on and stays on for all later ticks.
				if ( !EditMode.isLegacyMode() ) {
					try {
						mouseEvt = new MouseEvent(outer.view.getComponent(), MouseEvent.MOUSE_DRAGGED,
								evt.getWhen(),
								pendingEvent2.getModifiers(), 
								pendingEvent2.getX(), 
								pendingEvent2.getY(), 
								pendingEvent2.getClickCount(), 
								pendingEvent2.isPopupTrigger(),
								pendingEvent2.getButton()
							);
					} catch (LinkageError er) {
						EditMode.setLegacyMode(true);
					}
				}

				if ( EditMode.isLegacyMode() ) {
					// Legacy events carry time 0 and no button.
					mouseEvt =	new MouseEvent(outer.view.getComponent(), MouseEvent.MOUSE_DRAGGED, 0L, 
						pendingEvent2.getModifiers(), pendingEvent2.getX(), pendingEvent2.getY(), pendingEvent2.getClickCount(), 
						pendingEvent2.isPopupTrigger()  );
				}

                // Dispatched on the graph component so its drag handling continues as if the
                // pointer had moved.
                outer.view.getComponent().dispatchEvent(mouseEvt);
            }
        }
    }
}
