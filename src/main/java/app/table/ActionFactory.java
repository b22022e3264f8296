package app.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import app.treemap.GraphNode;

/**
 * The keyboard actions of a view: select all, delete the selection, zoom in and out, fit the
 * content, show the graph at its real size and scroll (OrientedActions). An action works on the view its event comes from,
 * or else on the view the factory was made for.
 */
public class ActionFactory {

    /**
     * These objects are the keys shared by the action map and the input map; an input map entry
     * finds its action only through the same key.
     */
    public static final Object SELECT_ALL = "SELECT_ALL";

    /**
     * The key's text is DELETE_SELECTION, not SELECTION.
     */
    public static final Object SELECTION = "DELETE_SELECTION";

    public static final Object ZOOM_IN = "ZOOM_IN";

    public static final Object ZOOM_OUT = "ZOOM_OUT";

    public static final Object FIT_CONTENT = "FIT_CONTENT";

    public static final Object ZOOM_RESET = "ZOOM_RESET";

    /**
     * The factor of one zoom step.
     */
    static final double ZOOM_STEP = 1.25;

    private final GraphView view;

    public ActionFactory(GraphView view) {
        this.view = view;
    }

    /**
     * Puts the actions into the view's action map and their keys into its input map.
     */
    public void install() {
        ActionMap actions = view.getActionMap();
        actions.put(SELECT_ALL, new ShowAction(this));
        actions.put(SELECTION, new SelectionAction2(view));
        actions.put(ZOOM_IN, new ZoomInAction(this, "Zoom In"));
        actions.put(ZOOM_OUT, new ZoomOutAction(this, "Zoom Out"));
        actions.put(FIT_CONTENT, new ToolAction(this, "Fit Content"));
        actions.put(ZOOM_RESET, new ActionCommand(this, "Zoom 100%"));
        // WHEN_FOCUSED: these keys act only while the view itself has the focus.
        InputMap keys = view.getInputMap(JComponent.WHEN_FOCUSED);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK), SELECT_ALL);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), SELECTION);
        // The main keyboard plus and the keypad plus both zoom in; the same pairing below covers
        // minus.
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), ZOOM_IN);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), ZOOM_IN);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), ZOOM_OUT);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), ZOOM_OUT);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), FIT_CONTENT);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK), ZOOM_RESET);
        // This runs after the entries above, so any key or action name it binds again replaces the
        // one set here.
        new OrientedActions(view).install(actions, keys);
    }

    /**
     * The view the event comes from, or this factory's view.
     */
    public GraphView viewFor(ActionEvent e) {
        return resolveView(e, view);
    }

    /**
     * The view whose component, or a part of it, sent the event; the fallback when the event comes
     * from elsewhere.
     */
    public static GraphView resolveView(ActionEvent e, GraphView fallback) {
        // A null event or source falls through to the fallback.
        Object source = e != null ? e.getSource() : null;
        if (source instanceof GraphView) {
            return (GraphView) source;
        }
        if (source instanceof Component) {
            // A child component inside a view finds that view through its ancestors.
            GraphView found = (GraphView) SwingUtilities.getAncestorOfClass(GraphView.class, (Component) source);
            if (found != null) {
                return found;
            }
        }
        return fallback;
    }

    /**
     * The realizer of the node; for a group realizer, the realizer it shows.
     */
    public static ShapeNode shapeFor(Graph2 graph, GraphNode node) {
        ShapeNode shape = graph.getNodeRealizer(node);
        // A group realizer with no realizer of its own is returned itself.
        return shape instanceof NodeGroup && ((NodeGroup) shape).getRealizer() != null ? ((NodeGroup) shape).getRealizer() : shape;
    }

    /**
     * Runs the command on the view: 1 zooms in by one step, 2 fits the content, 3 shows the graph
     * at zoom 1; the center of the view stays where it is.
     */
    public void perform(byte code, GraphView view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        switch (code) {
        case 1:
            // One step multiplies the zoom, e.g. 2 becomes 2.5.
            zoom(view, view.getZoom() * ZOOM_STEP);
            break;
        case 2:
            view.fitContent();
            break;
        case 3:
            zoom(view, 1);
            break;
        // Any other code does nothing.
        default:
            break;
        }
    }

    public void zoomOut(GraphView view) {
        if (view != null) {
            // One step divides the zoom, e.g. 2 becomes 1.6.
            zoom(view, view.getZoom() / ZOOM_STEP);
        }
    }

    private static void zoom(GraphView view, double zoom) {
        // The center is read before the zoom changes and put back after, so the view zooms about
        // its middle, whatever point setZoom keeps fixed.
        Point2D center = view.getCenter();
        view.setZoom(zoom);
        view.setCenter(center.getX(), center.getY());
    }
}
