package app.table;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shows Swing components in nodes and lets the user work with them: the component set for a node
 * realizer is painted over the node, at the node's size in graph units, and a mouse press on it
 * hands that press, and the drag, release and click that follow, to the component under the
 * pointer (ComponentDragHandler).
 */
public class CanvasHandler extends AbstractMode {

    /**
     * Keys are node realizers, values the components shown in them; a realizer has at most one
     * component.
     */
    private final Map components = new HashMap();

    private ComponentDragHandler handler;

    private final Paintable painter = new Paintable() {
        public void paint(Graphics2D g) {
            for (Iterator it = components.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                ShapeNode shape = (ShapeNode) entry.getKey();
                // Sized and laid out again on every paint, so the component follows changes to the
                // node's size.
                JComponent component = place(shape);
                // A copy of the graphics, so the translation does not reach the other drawables;
                // disposed after each component.
                Graphics2D cg = (Graphics2D) g.create();
                cg.translate(shape.getX(), shape.getY());
                component.paint(cg);
                cg.dispose();
            }
        }

        public Rectangle getBounds() {
            Rectangle bounds = new Rectangle();
            for (Iterator it = components.keySet().iterator(); it.hasNext(); ) {
                bounds.add(((ShapeNode) it.next()).getFrame().getBounds());
            }
            return bounds;
        }
    };

    /**
     * Shows the component in the node of the realizer; null takes it away.
     */
    public void setComponent(ShapeNode shape, JComponent component) {
        if (component == null) {
            components.remove(shape);
        } else {
            components.put(shape, component);
        }
        if (view != null) {
            view.updateView();
        }
    }

    public void setView(GraphView view) {
        // The painter leaves the old view before super.setView replaces the view field, and joins
        // the new view after.
        if (this.view != null) {
            this.view.removeDrawable(painter);
        }
        super.setView(view);
        if (view != null) {
            view.addDrawable(painter);
        }
    }

    double toWorldX(int x) {
        return view.toWorldX(x);
    }

    double toWorldY(int y) {
        return view.toWorldY(y);
    }

    /**
     * Sends the component a copy of the mouse event, of the type code, at (x, y) in its own
     * coordinates.
     */
    void dispatch(Component target, MouseEvent event, int x, int y, int code) {
        // Keeps the time, modifiers, click count, popup flag and button of the original; only the
        // source, type and point change.
        target.dispatchEvent(new MouseEvent(target, code, event.getWhen(), event.getModifiersEx(), x, y,
                event.getClickCount(), event.isPopupTrigger(), event.getButton()));
    }

    /**
     * Gives the component the size of its node and lays it out.
     */
    private JComponent place(ShapeNode shape) {
        JComponent component = (JComponent) components.get(shape);
        // Width and height are truncated to whole pixels: 40.9 gives 40.
        component.setBounds(0, 0, (int) shape.getWidth(), (int) shape.getHeight());
        layout(component);
        return component;
    }

    private static void layout(Component component) {
        // Lays out every nested container as well, so children have their places before hit tests
        // and painting.
        component.doLayout();
        if (component instanceof java.awt.Container) {
            Component[] children = ((java.awt.Container) component).getComponents();
            for (int i = 0; i < children.length; i++) {
                layout(children[i]);
            }
        }
    }

    /**
     * The realizer of the node at the point when a component is set for it, else null.
     */
    private ShapeNode shapeAt(double x, double y) {
        HitInfo2 hit = view.getGraph().createDefaultDragEdit(x, y);
        ShapeNode shape = hit.isNode() ? view.getGraph().getNodeRealizer(hit.getNode()) : null;
        return shape != null && components.containsKey(shape) ? shape : null;
    }

    /**
     * The component under the graph point in the component of the node, laid out at the node's
     * size; null where that is no Swing component.
     */
    private JComponent componentAt(ShapeNode shape, double x, double y) {
        // Graph point to component coordinates, truncated: a node at x = 100 and a point at x =
        // 112.7 give 12.
        Component target = SwingUtilities.getDeepestComponentAt(place(shape), (int) (x - shape.getX()), (int) (y - shape.getY()));
        return target instanceof JComponent ? (JComponent) target : null;
    }

    public void mousePressed(MouseEvent e) {
        // Cleared on every press, so a press beside the components hands the following drag,
        // release and click back to the base mode.
        handler = null;
        double x = toWorldX(e.getX());
        double y = toWorldY(e.getY());
        ShapeNode shape = shapeAt(x, y);
        JComponent target = shape != null ? componentAt(shape, x, y) : null;
        if (target != null) {
            handler = new ComponentDragHandler(this, (JComponent) components.get(shape), target, shape);
            handler.handleMouse(e);
            view.updateView();
            return;
        }
        super.mousePressed(e);
    }

    /**
     * A move over a component in a node reaches the component under the pointer.
     */
    public void mouseMoved(MouseEvent e) {
        double x = toWorldX(e.getX());
        double y = toWorldY(e.getY());
        ShapeNode shape = shapeAt(x, y);
        JComponent target = shape != null ? componentAt(shape, x, y) : null;
        if (target != null) {
            ComponentHitTester hitTester = new ComponentHitTester(shape, (JComponent) components.get(shape));
            new SelectionMouseHandler(this, hitTester, target).handleMouse(e);
            view.updateView();
        }
        // The move reaches the base mode whether or not a component took it.
        super.mouseMoved(e);
    }

    public void mouseDragged(MouseEvent e) {
        forward(e);
    }

    public void mouseReleased(MouseEvent e) {
        forward(e);
    }

    public void mouseClicked(MouseEvent e) {
        forward(e);
    }

    /**
     * The handler from the last press keeps every drag, the release and the click until the next
     * press; the release does not clear it.
     */
    private void forward(MouseEvent e) {
        if (handler != null) {
            handler.handleMouse(e);
            view.updateView();
        } else if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            super.mouseDragged(e);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            super.mouseReleased(e);
        } else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
            super.mouseClicked(e);
        }
    }

}
