package app.table;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The navigation panel of a view: four arrow buttons move the view, the middle button fits the
 * content (and back), and a slider sets the zoom on a log scale, 0 for zoom 1. While the view's
 * player plays an animation, the slider shows the zoom but does not set it.
 */
public class ViewHost extends JPanel {

    /**
     * How far an arrow button moves the view, in view pixels.
     */
    static final int SCROLL_STEP = 40;

    final GraphView view;

    /**
     * The value is 100 times the base-10 log of the zoom, so -100 to 100 covers zoom 0.1 to 10.
     */
    private final JSlider slider = new JSlider(JSlider.VERTICAL, -100, 100, 0);

    /**
     * While true, a slider change comes from showZoom and must not set the view's zoom again.
     */
    private boolean updating;

    public ViewHost(GraphView view) {
        super(new BorderLayout());
        this.view = view;
        // A 3 by 3 grid: the arrows around the fit button, with blank panels in the corners.
        JPanel arrows = new JPanel(new GridLayout(3, 3));
        arrows.add(new JPanel());
        arrows.add(arrowButton((byte) 1, 0, -1));
        arrows.add(new JPanel());
        arrows.add(arrowButton((byte) 8, -1, 0));
        arrows.add(new JButton(new FitContentAction(this, new CircleIcon(this))));
        arrows.add(arrowButton((byte) 4, 1, 0));
        arrows.add(new JPanel());
        arrows.add(arrowButton((byte) 2, 0, 1));
        arrows.add(new JPanel());
        add(arrows, BorderLayout.NORTH);
        slider.addChangeListener(new ZoomSliderListener(this));
        add(slider, BorderLayout.CENTER);
        view.addPropertyChangeListener("Zoom", e -> showZoom());
        view.getAnimationPlayer().addAnimationListener(new ModeListener(this));
        showZoom();
    }

    public JSlider getSlider() {
        return slider;
    }

    /**
     * Puts the view's zoom on the slider, without setting the zoom again.
     */
    private void showZoom() {
        // The old flag is restored rather than set to false, so a call made while already updating
        // leaves the flag set.
        boolean old = updating;
        updating = true;
        // Zoom 2 shows as round(100 * 0.301) = 30. The slider's model holds zooms outside 0.1 to
        // 10 at its ends.
        slider.setValue((int) Math.round(100 * Math.log10(view.getZoom())));
        updating = old;
    }

    private JButton arrowButton(byte direction, final int dx, final int dy) {
        JButton button = new JButton(new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                Point2D center = view.getCenter();
                // The step is divided by the zoom so that a press always moves 40 view pixels; at
                // zoom 2 the centre moves 20 graph units.
                view.setCenter(center.getX() + dx * SCROLL_STEP / view.getZoom(), center.getY() + dy * SCROLL_STEP / view.getZoom());
            }
        });
        button.setIcon(new ArrowIcon(this, direction));
        return button;
    }

    static boolean isUpdating(ViewHost host) {
        return host.updating;
    }

    static void setUpdating(ViewHost host, boolean updating) {
        host.updating = updating;
    }
}
