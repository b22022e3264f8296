package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;

import app.anim.AnimationPlayer;
import app.geom.Rect;
import app.graph.layout.GraphController;
import app.graph.support.Coordinates;

/**
 * The Swing view of a view graph. It shows the graph at a zoom factor from a view point, the graph
 * point at its upper left corner: a graph point p lies at (p - viewPoint) * zoom in the view. It
 * paints the edges, then the nodes, then the paintables added to it, and can edit a label's text
 * in place. Its scroll bars, for a container to show beside it, span the graph and the part of it
 * that the view shows, and scroll the view (ScrollbarAdjustmentListener).
 */
public class GraphView extends JComponent implements ViewComponent {

    private Graph2 graph;

    private double zoom = 1;

    /**
     * A graph point p lies at (p - viewPoint) * zoom in the view. For example, viewPoint.x 100 and
     * zoom 2 put x 150 at 100.
     */
    final Point2D.Double viewPoint = new Point2D.Double();

    private final List paintables = new ArrayList();

    private final List modes = new ArrayList();

    private boolean antialiased = true;

    private final RenderingHints renderingHints = new RenderingHints(null);

    private javax.swing.text.JTextComponent editor;

    private OverlayPart renderer = new OverlayRenderer();

    private ElementModel editedLabel;

    private boolean immediate;

    private GraphEventListener hierarchyListener;

    private final AnimationPlayer player = new AnimationPlayer();

    private Background background = new BackgroundPainter(this);

    private final JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);

    private final JScrollBar verticalBar = new JScrollBar(JScrollBar.VERTICAL);

    private boolean updating;

    private MouseEvent lastMouseEvent;

    /**
     * Records the mouse events on the canvas while a popup menu of the view is shown.
     */
    private final MouseInputAdapter mouseRecorder = new MouseInputAdapter() {
        public void mousePressed(MouseEvent e) {
            lastMouseEvent = e;
        }

        public void mouseReleased(MouseEvent e) {
            lastMouseEvent = e;
        }

        public void mouseMoved(MouseEvent e) {
            lastMouseEvent = e;
        }

        public void mouseDragged(MouseEvent e) {
            lastMouseEvent = e;
        }
    };

    public GraphView() {
        this(new Graph2());
    }

    public GraphView(Graph2 graph) {
        setLayout(null);
        setBackground(Color.white);
        setOpaque(true);
        setPreferredSize(new Dimension(500, 400));
        ScrollbarAdjustmentListener scroller = new ScrollbarAdjustmentListener(this);
        horizontalBar.addAdjustmentListener(scroller);
        verticalBar.addAdjustmentListener(scroller);
        setGraph(graph);
        new ActionFactory(this).install();
    }

    public Graph2 getGraph() {
        return graph;
    }

    /**
     * Shows another graph; the view leaves the old graph's views and joins the new one's. When the
     * graph has a hierarchy, the views repaint as a node becomes a group or a folder.
     */
    public void setGraph(Graph2 graph) {
        if (this.graph != null) {
            this.graph.removeHandle(this);
            // The hierarchy listener is taken off the old graph, so its changes no longer repaint
            // this view.
            if (GraphController.of(this.graph) != null) {
                GraphController.of(this.graph).removeChangeListener(hierarchyListener);
            }
        }
        this.graph = graph;
        graph.addHandle(this);
        if (GraphController.of(graph) != null) {
            hierarchyListener = new GraphEventListener(this, graph);
            GraphController.of(graph).addChangeListener(hierarchyListener);
        }
        graph.setActiveHandle(this);
        updateView();
    }

    public JComponent getComponent() {
        return this;
    }

    public double getZoom() {
        return zoom;
    }

    /**
     * Listeners hear of the change as the property "Zoom".
     */
    public void setZoom(double zoom) {
        double old = this.zoom;
        this.zoom = zoom;
        firePropertyChange("Zoom", old, zoom);
        updateView();
    }

    public Point getViewPoint() {
        return new Point((int) Math.round(viewPoint.x), (int) Math.round(viewPoint.y));
    }

    /**
     * Listeners hear of the change as the property "ViewPoint".
     */
    public void setViewPoint(int x, int y) {
        setViewPoint2D(x, y);
    }

    void setViewPoint2D(double x, double y) {
        Point2D old = new Point2D.Double(viewPoint.x, viewPoint.y);
        viewPoint.setLocation(x, y);
        firePropertyChange("ViewPoint", old, new Point2D.Double(x, y));
        updateView();
    }

    /**
     * The graph point at the center of the view.
     */
    public Point2D getCenter() {
        // Integer halves: a width of 501 takes its center at 250.
        return new Point2D.Double(toWorldX(getWidth() / 2), toWorldY(getHeight() / 2));
    }

    /**
     * Moves the view point so that the graph point lies at the center of the view.
     */
    public void setCenter(double x, double y) {
        // For a width of 500 at zoom 2, a center x of 300 gives a view point x of 300 - 125 = 175.
        setViewPoint2D(x - getWidth() / 2.0 / zoom, y - getHeight() / 2.0 / zoom);
    }

    public double toWorldX(int x) {
        return x / zoom + viewPoint.x;
    }

    public double toWorldY(int y) {
        return y / zoom + viewPoint.y;
    }

    public int toViewX(double x) {
        return (int) Math.round((x - viewPoint.x) * zoom);
    }

    public int toViewY(double y) {
        return (int) Math.round((y - viewPoint.y) * zoom);
    }

    /**
     * The part of the graph that the view shows.
     */
    public Rect getVisibleRegion() {
        return new Rect(viewPoint.x, viewPoint.y, getWidth() / zoom, getHeight() / zoom);
    }

    /**
     * What paints the view's background; by default the view's background colour.
     */
    public Background getBackgroundRenderer() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
        updateView();
    }

    public OverlayPart getRenderer() {
        return renderer;
    }

    public void setRenderer(OverlayPart renderer) {
        this.renderer = renderer;
        updateView();
    }

    /**
     * Zooms and scrolls so that the region fills the view as far as its aspect allows, centered.
     */
    public void setVisibleRegion(Rect region) {
        // With a region or view of zero size the zoom is kept and the view is only recentered, so
        // nothing is divided by zero.
        if (region.getWidth() > 0 && region.getHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            setZoom(Math.min(getWidth() / region.getWidth(), getHeight() / region.getHeight()));
        }
        setCenter(region.getX() + region.getWidth() / 2, region.getY() + region.getHeight() / 2);
    }

    /**
     * Shows the whole graph, with a margin of 10, never zoomed in beyond 1; an empty graph is left
     * as it is.
     */
    public void fitContent() {
        java.awt.Rectangle box = graph.computeBounds();
        // A negative width is taken as no bounds, and the view is left as it is.
        if (box.width < 0) {
            return;
        }
        // A margin of 10 on each side: a box of 0, 0, 100, 50 gives -10, -10, 120, 70.
        Rect region = new Rect(box.x - 10, box.y - 10, box.width + 20, box.height + 20);
        setVisibleRegion(region);
        if (zoom > 1) {
            setZoom(1);
            // setZoom keeps the view point, which moves the center, so the region is centered
            // again.
            setCenter(region.getX() + region.getWidth() / 2, region.getY() + region.getHeight() / 2);
        }
    }

    /**
     * The rendering hints the view paints with, besides antialiasing.
     */
    public RenderingHints getRenderingHints() {
        return renderingHints;
    }

    /**
     * Fits the content as fitContent() does; animated, the view zooms and pans there over a
     * while.
     */
    public void fitContent(boolean animate) {
        if (!animate) {
            fitContent();
            return;
        }
        double startZoom = zoom;
        Point2D startCenter = getCenter();
        // The fit is made only to learn the target. The start is restored and then animated from,
        // and listeners hear every one of these changes.
        fitContent();
        final Point2D target = getCenter();
        double targetZoom = zoom;
        setZoom(startZoom);
        setCenter(startCenter.getX(), startCenter.getY());
        player.animate(new ZoomAnimation(this, targetZoom, new Coordinates() {
            public double getX() {
                return target.getX();
            }

            public double getY() {
                return target.getY();
            }
        }, 500, null));
    }

    /**
     * Goes back to the zoom and view point, at once or animated.
     */
    public void restoreView(double zoom, Point2D viewPoint, boolean animate) {
        if (animate) {
            player.animate(new ZoomPanAnimation(this, zoom, new Point2D.Double(
                    viewPoint.getX() + getWidth() / 2.0 / zoom, viewPoint.getY() + getHeight() / 2.0 / zoom)));
        } else {
            setZoom(zoom);
            setViewPoint2D(viewPoint.getX(), viewPoint.getY());
        }
    }

    /**
     * The player of the view's zoom animations.
     */
    public AnimationPlayer getAnimationPlayer() {
        return player;
    }

    public boolean isImmediate() {
        return immediate;
    }

    /**
     * While set, a repaint of the view happens at once, not later on the event thread.
     */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setAntialiased(boolean antialiased) {
        this.antialiased = antialiased;
        updateView();
    }

    /**
     * Adds something to paint over the graph, in graph coordinates; once only.
     */
    public void addDrawable(Paintable paintable) {
        if (!paintables.contains(paintable)) {
            paintables.add(paintable);
        }
        updateView();
    }

    public void removeDrawable(Paintable paintable) {
        paintables.remove(paintable);
        updateView();
    }

    public JScrollBar getHorizontalBar() {
        return horizontalBar;
    }

    public JScrollBar getVerticalBar() {
        return verticalBar;
    }

    /**
     * Whether the view is setting its scroll bars, which then do not scroll it.
     */
    boolean isUpdating() {
        return updating;
    }

    /**
     * The component that shows the graph: the view paints it itself.
     */
    GraphView getCanvas() {
        return this;
    }

    static JComponent getCanvasComponent(GraphView view) {
        return view.getCanvas();
    }

    static MouseInputAdapter getMouseRecorder(GraphView view) {
        return view.mouseRecorder;
    }

    /**
     * Shows the popup menu where the mouse event happened on the view. Until the popup closes,
     * the view records the mouse events on its canvas, so that the popup's actions find where
     * the mouse is (getLastMouseEvent).
     */
    public void showPopupMenu(JPopupMenu popup, MouseEvent trigger) {
        popup.show(getCanvas(), trigger.getX(), trigger.getY());
        recordWhileShown(popup, trigger);
    }

    /**
     * Records the event, and the mouse events on the canvas until the popup closes; the recorder
     * listens once, so the popup's PopupMenuCleanupListener takes away only the kinds that it
     * added, not those another popup still shown added.
     */
    void recordWhileShown(JPopupMenu popup, MouseEvent trigger) {
        lastMouseEvent = trigger;
        // True only when this call adds the recorder, so the cleanup takes away only what was
        // added here.
        boolean motion = !Arrays.asList(getCanvas().getMouseMotionListeners()).contains(mouseRecorder);
        boolean mouse = !Arrays.asList(getCanvas().getMouseListeners()).contains(mouseRecorder);
        if (motion) {
            getCanvas().addMouseMotionListener(mouseRecorder);
        }
        if (mouse) {
            getCanvas().addMouseListener(mouseRecorder);
        }
        popup.addPopupMenuListener(new PopupMenuCleanupListener(this, popup, motion, mouse));
    }

    /**
     * The event that opened the last popup menu of the view, or the last mouse event on its canvas
     * while that was shown; null before any popup menu.
     */
    public MouseEvent getLastMouseEvent() {
        return lastMouseEvent;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // A new size changes the visible part, which the scroll bars span.
        updateScrollBars();
    }

    private void updateScrollBars() {
        // Floor and ceil cover partly shown pixels. For example, a view point x of 10.5 with a
        // width of 300 at zoom 2 gives x 10 and width 150.
        java.awt.Rectangle visible = new java.awt.Rectangle((int) Math.floor(viewPoint.x), (int) Math.floor(viewPoint.y),
                (int) Math.ceil(getWidth() / zoom), (int) Math.ceil(getHeight() / zoom));
        // The union lets the bars reach both the graph and the current view, even when the view is
        // scrolled past the graph.
        java.awt.Rectangle range = graph.computeBounds().union(visible);
        // Set while the values change, so the adjustment listener does not scroll the view back.
        updating = true;
        horizontalBar.setValues(visible.x, visible.width, range.x, range.x + range.width);
        verticalBar.setValues(visible.y, visible.height, range.y, range.y + range.height);
        updating = false;
    }

    public void updateView() {
        updateScrollBars();
        if (immediate) {
            paintImmediately(0, 0, getWidth(), getHeight());
        } else {
            repaint();
        }
    }

    public void updateViewRegion(double x, double y, double width, double height) {
        // One pixel of slack before and two after cover rounding. At zoom 1 with view point 0, x
        // 10 and width 20 give left 9 and w 23.
        int left = toViewX(x) - 1;
        int top = toViewY(y) - 1;
        int w = (int) Math.ceil(width * zoom) + 3;
        int h = (int) Math.ceil(height * zoom) + 3;
        if (immediate) {
            paintImmediately(left, top, w, h);
        } else {
            repaint(left, top, w, h);
        }
    }

    /**
     * Lets the mode handle the mouse events of the view.
     */
    public void addViewMode(AbstractMode mode) {
        modes.add(mode);
        mode.setView(this);
        addMouseListener(mode);
        addMouseMotionListener(mode);
    }

    public void removeViewMode(AbstractMode mode) {
        if (modes.remove(mode)) {
            removeMouseListener(mode);
            removeMouseMotionListener(mode);
            mode.setView(null);
        }
    }

    public List getViewModes() {
        return new ArrayList(modes);
    }

    /**
     * The paintables painted over the graph.
     */
    public List getDrawables() {
        return new ArrayList(paintables);
    }

    protected void paintComponent(Graphics g) {
        // A copy, so the transform and hints set in paintTo do not reach Swing's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        paintTo(g2);
        g2.dispose();
    }

    /**
     * Paints the background, the graph and the paintables into the graphics, as the view shows
     * them.
     */
    public void paintTo(Graphics2D g) {
        // Painted in view coordinates, before the zoom transform is set.
        background.paint(g, 0, 0, getWidth(), getHeight());
        AffineTransform old = g.getTransform();
        g.addRenderingHints(renderingHints);
        if (antialiased) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        // Scale, then translate: a graph point p ends at (p - viewPoint) * zoom.
        g.scale(zoom, zoom);
        g.translate(-viewPoint.x, -viewPoint.y);
        renderer.paintLayers(g, graph);
        for (int i = 0; i < paintables.size(); i++) {
            ((Paintable) paintables.get(i)).paint(g);
        }
        g.setTransform(old);
    }

    /**
     * Paints the graph into graph coordinates with a plain renderer: the edges, then the nodes,
     * groups before their children.
     */
    public static void paintGraph(Graphics2D g, Graph2 graph) {
        new OverlayRenderer().paintLayers(g, graph);
    }

    /**
     * Opens a text field over the label at the graph point (x, y) to edit its text; Enter or
     * commitEdit writes the text into the label. For text of several lines it is a text area that
     * grows with the text, and only commitEdit writes it.
     */
    public void showLabel(ElementModel label, double x, double y, java.beans.PropertyChangeListener listener, boolean singleLine) {
        // An editor already open is committed first, so its text is not lost.
        commitEdit();
        editedLabel = label;
        Rect r = label.getBoundingRect();
        if (singleLine) {
            JTextField field = new JTextField(label.getText());
            field.addActionListener(e -> commitEdit());
            editor = field;
        } else {
            final javax.swing.JTextArea area = new javax.swing.JTextArea(label.getText()) {
                public void revalidate() {
                    super.revalidate();
                    // Never narrower than before; the height follows the text.
                    setSize(Math.max(getWidth(), getPreferredSize().width), getPreferredSize().height);
                }
            };
            area.addCaretListener(new CaretRevalidateListener(this, area));
            editor = area;
        }
        // At least 60 pixels wide, otherwise the zoomed label width plus 20.
        editor.setBounds(toViewX(x), toViewY(y), Math.max(60, (int) (r.getWidth() * zoom) + 20), editor.getPreferredSize().height);
        if (listener != null) {
            editor.addPropertyChangeListener(listener);
        }
        add(editor);
        editor.requestFocusInWindow();
        updateView();
    }

    /**
     * Writes the text of an open label editor into its label and closes the editor.
     */
    public void commitEdit() {
        if (editor != null) {
            javax.swing.text.JTextComponent field = editor;
            // Cleared before the text is written and the field removed, so a commitEdit reached
            // from those steps finds no editor and writes nothing twice.
            editor = null;
            editedLabel.setText(field.getText());
            remove(field);
            editedLabel = null;
            updateView();
        }
    }

    public boolean isEditing() {
        return editor != null;
    }
}
