package app.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Forwards mouse events to a Swing component inside a shape, translating the pointer from view
 * coordinates into that component's coordinates.
 */
final class ComponentDragHandler extends MouseHandler {

    /**
     * The shape that holds the dragged component.
     */
    private final ShapeNode shape;
    private final JComponent root;
	private final CanvasHandler outer;

    /**
     * Creates a new component drag handler for the specified component
     * managed by the shape.
     */
    ComponentDragHandler(CanvasHandler outer, JComponent root, JComponent component, ShapeNode shape) {
        super(outer, component);
		this.outer = outer;
		this.root = root;
        this.shape = shape;
    }

    /**
     * Handles a mouse event.
     */
    public void handleMouse(MouseEvent e, int dropAction) {
        boolean flag = ShapeNode.opaqueFlag;
        // Transform the mouse pointer into the coordinate system of the
        // direct child of the component being dragged.
        int deltaX = (int)(outer.toWorldX(e.getX())-shape.getX());
        int deltaY = (int)(outer.toWorldY(e.getY())-shape.getY());
        Component c = getComponent();
        // Hidden components receive no events.
        if (!c.isVisible())
            return;
        boolean b;
        // Example: offset 40, component at x 15 in a panel at x 5 under the root gives 20. A
        // parent chain that ends before the root dispatches nothing.
        do {
            if (c == root) {
                b = false;
                break;
            }
            b = c == null;
            if (flag) break;
            if (c == null) break;
            deltaX -= c.getX();
            deltaY -= c.getY();
            c = c.getParent();
        } while (!flag);
        if (!b) {
            super.dispatch(getComponent(), e, deltaX, deltaY, dropAction);
        }
    }

    /**
     * Gets the cursor of the dragged component.
     */
    public Cursor getCursor2() {
        return getComponent().getCursor();
    }
}
