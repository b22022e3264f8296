/*
 * Swing action with the given label; each time it fires it reads the controller's current zoom and
 * writes back half of it.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HalfZoomAction extends AbstractAction {

    HalfZoomAction(ZoomController controller, String label) {
        super(label);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        this.controller.setZoom(this.controller.getZoom() / 2);
    }

    private final ZoomController controller;
}
