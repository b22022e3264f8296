/*
 * Handles a property change: when the controller holds a graph listener and the old value is a
 * Graph2, that listener is detached from it; the controller is refreshed either way.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Detaches the controller's listener from the previous graph
 * and then updates the controller.
 */
class ChangeRefreshListener implements PropertyChangeListener {
    private final ElementController controller;

    ChangeRefreshListener(ElementController controller) {
        this.controller = controller;
    }

    public void propertyChange(PropertyChangeEvent pce) {
        if (ElementController.getGraphListener(controller) != null && pce.getOldValue() instanceof Graph2) {
            ((Graph2) pce.getOldValue()).removeGraphListener(ElementController.getGraphListener(controller));
            // Clearing the stored listener makes later changes skip removal until a listener is
            // set again.
            ElementController.setGraphListener(controller, null);
        }
        controller.update();
    }
}
