package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.JButton;

import org.junit.Test;

public class ZoomTest {

    private static GraphView view() {
        Graph2 graph = new Graph2();
        graph.createSizedNode(0, 0, 100, 100, "a");
        graph.createSizedNode(1000, 500, 100, 100, "b");
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);
        view.setCenter(0, 0);
        return view;
    }

    private static void run(GraphView view, Object key) {
        view.getActionMap().get(key).actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void zoomActionsKeepTheCenter() {
        GraphView view = view();
        run(view, ActionFactory.ZOOM_IN);
        // One zoom step is a factor 1.25; the center stays where it was.
        assertEquals(1.25, view.getZoom(), 1e-9);
        assertEquals(0, view.getCenter().getX(), 1);
        run(view, ActionFactory.ZOOM_OUT);
        run(view, ActionFactory.ZOOM_OUT);
        // Two steps out from 1.25 give 1.25 / 1.25 / 1.25 = 0.8.
        assertEquals(0.8, view.getZoom(), 1e-9);
        run(view, ActionFactory.FIT_CONTENT);
        // the content spans 1100 by 600 (and a margin of 10) in a view of 400 by 300
        assertEquals(400 / 1120.0, view.getZoom(), 1e-9);
        // The content spans -50 to 1050, so its middle is 500.
        assertEquals(500, view.getCenter().getX(), 2);
        run(view, ActionFactory.ZOOM_RESET);
        // Resetting the zoom keeps the fitted center.
        assertEquals(1, view.getZoom(), 1e-9);
        assertEquals(500, view.getCenter().getX(), 2);
    }

    @Test
    public void navigationPanelZoomsAndFitsAndRestores() {
        GraphView view = view();
        ViewHost host = new ViewHost(view);
        host.getSlider().setValue(100);
        // The slider is logarithmic: value 100 is zoom 10^(100/100) = 10, and zoom 0.1 is value
        // -100.
        assertEquals(10, view.getZoom(), 1e-9);
        view.setZoom(0.1);
        assertEquals(-100, host.getSlider().getValue());

        view.setZoom(2);
        view.setCenter(50, 50);
        // Button 4 toggles: the first click fits the content, the second restores the zoom and
        // center from before.
        JButton fit = (JButton) ((java.awt.Container) host.getComponent(0)).getComponent(4);
        fit.doClick();
        assertEquals(400 / 1120.0, view.getZoom(), 1e-9);
        fit.doClick();
        assertEquals(2, view.getZoom(), 1e-9);
        assertEquals(50, view.getCenter().getX(), 1);
        JButton right = (JButton) ((java.awt.Container) host.getComponent(0)).getComponent(5);
        right.doClick();
        // Button 5 scrolls SCROLL_STEP screen pixels, half that in graph units at zoom 2.
        assertEquals(50 + ViewHost.SCROLL_STEP / 2.0, view.getCenter().getX(), 1);
    }

    @Test
    public void theNavigationSliderLeavesTheZoomToAPlayingAnimation() {
        final GraphView view = view();
        final ViewHost host = new ViewHost(view);
        final double[] zoom = new double[1];
        view.getAnimationPlayer().animate(new app.anim.Animation() {
            public void prepare() {
            }

            public void apply(double rate) {
                // While an animation plays, moving the slider must not touch the zoom: apply still
                // sees 1.
                host.getSlider().setValue(100);
                zoom[0] = view.getZoom();
                view.setZoom(2);
            }

            public void finish() {
            }

            public long getTime() {
                return 0;
            }
        });
        assertEquals(1, zoom[0], 1e-9);
        // The slider follows the zoom the animation set: 100 * log10(2) is about 30.
        assertEquals(30, host.getSlider().getValue());
        host.getSlider().setValue(0);
        assertEquals(1, view.getZoom(), 1e-9);
    }

    @Test
    public void theScrollBarsSpanGraphAndViewAndScrollIt() {
        GraphView view = view();
        view.setViewPoint(100, 50);
        javax.swing.JScrollBar bar = view.getHorizontalBar();
        // the nodes span -50 to 1050
        assertEquals(-50, bar.getMinimum());
        assertEquals(1050, bar.getMaximum());
        assertEquals(100, bar.getValue());
        assertEquals(400, bar.getVisibleAmount());

        bar.setValue(300);
        view.getVerticalBar().setValue(120);
        assertEquals(300, view.getViewPoint().x);
        assertEquals(120, view.getViewPoint().y);

        // the view sets its bars without scrolling itself to their whole values
        view.setZoom(2);
        view.setCenter(410.25, 300.5);
        // At zoom 2 the 400 wide view shows 200; 410.25 - 100 = 310.25 becomes value 310, while
        // the center keeps its fraction.
        assertEquals(200, bar.getVisibleAmount());
        assertEquals(310, bar.getValue());
        assertEquals(410.25, view.getCenter().getX(), 1e-9);
    }

    @Test
    public void scrollKeysMoveTheViewNoFurtherThanTheGraph() {
        GraphView view = view();
        view.setViewPoint(0, 0);
        run(view, "SCROLL_DOWN");
        run(view, "SCROLL_RIGHT");
        // At zoom 1 a step moves the view point by SCROLL_STEP in both directions.
        assertEquals(ViewHost.SCROLL_STEP, view.getViewPoint().y);
        assertEquals(ViewHost.SCROLL_STEP, view.getViewPoint().x);
        view.setZoom(2);
        run(view, "SCROLL_UP");
        // At zoom 2 the same step covers half as much of the graph.
        assertEquals(ViewHost.SCROLL_STEP / 2, view.getViewPoint().y);
        run(view, "SCROLL_PAGE_UP");
        // the nodes span -50 to 550 vertically; a page is the 150 that the view shows
        assertEquals(-50, view.getViewPoint().y);
        for (int i = 0; i < 5; i++) {
            run(view, "SCROLL_PAGE_DOWN");
        }
        assertEquals(550 - 150, view.getViewPoint().y);
        run(view, "SCROLL_LEFT");
        // SCROLL_STEP - SCROLL_STEP / 2 is 20 only while SCROLL_STEP is 40.
        assertEquals(20, view.getViewPoint().x);
    }

    @Test
    public void animationsEndAtTheirTarget() {
        GraphView view = view();
        // The checks right after each animated call hold only when that call plays its animation
        // through before it returns.
        view.getAnimationPlayer().setFrameTime(5);
        view.fitContent(true);
        assertEquals(400 / 1120.0, view.getZoom(), 1e-9);
        assertEquals(500, view.getCenter().getX(), 2);
        view.restoreView(2, new Point2D.Double(100, 100), true);
        assertEquals(2, view.getZoom(), 1e-9);
        assertEquals(100, view.getViewPoint().getX(), 1);
        assertEquals(100, view.getViewPoint().getY(), 1);
    }

    @Test
    public void trackerRepaintsWhatItsItemsCoverAsAnimationsPlay() {
        final java.util.List regions = new java.util.ArrayList();
        // Repaint requests are recorded instead of painted, to see which areas each frame updates.
        GraphView view = new GraphView(new Graph2()) {
            public void updateViewRegion(double x, double y, double width, double height) {
                regions.add(new java.awt.geom.Rectangle2D.Double(x, y, width, height));
            }
        };
        view.setSize(400, 300);
        final java.awt.Rectangle item = new java.awt.Rectangle(10, 10, 20, 20);
        ObstacleBoundsTracker tracker = new ObstacleBoundsTracker(view);
        tracker.addObstacle(new Paintable() {
            public void paint(java.awt.Graphics2D g) {
            }

            public java.awt.Rectangle getBounds() {
                return item;
            }
        });
        view.getAnimationPlayer().addAnimationListener(tracker);
        view.getAnimationPlayer().setFrameTime(5);
        view.getAnimationPlayer().animate(new app.anim.Animation() {
            public void prepare() {
            }

            public void apply(double rate) {
                // The item moves 100 to the right over the animation.
                item.x = 10 + (int) (100 * rate);
            }

            public void finish() {
            }

            public long getTime() {
                return 60;
            }
        });
        // the first frame repaints the whole view and learns the area; each later one repaints
        // only the old and the new place of the item
        assertTrue(regions.size() > 0);
        java.awt.geom.Rectangle2D last = (java.awt.geom.Rectangle2D) regions.get(regions.size() - 1);
        assertTrue(last.contains(item));
        // The last region covers the item's final place but is narrower than the whole view.
        assertTrue(last.getWidth() < 400);
    }
}
