package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Provides an action that toggles the current content fitting.
 */
class FitContentAction extends AbstractAction implements PropertyChangeListener {
  private boolean pending;
  private double savedZoom;
  private Point2D savedViewPoint;
  private boolean running;
  private boolean animate;
  private final ViewHost host;

  /**
   * Creates a new {@link FitContentAction} instance for the given host.
   */
  public FitContentAction(ViewHost host, Icon icon) {
    this.host = host;
    if (icon != null) {
      putValue(SMALL_ICON, icon);
    }
    putValue(SHORT_DESCRIPTION, "Toggle Fit Content");
    host.view.getComponent().addPropertyChangeListener(this);
  }

  /**
   * Fits the content of the view, or restores the zoom and view point saved
   * by the previous fit.
   */
  public void actionPerformed(ActionEvent e) {
    // running marks zoom and view point changes made by this action itself, so propertyChange does
    // not discard the state saved below.
    running = true;
    Object animateFitContent = host.getClientProperty("NavigationComponent.AnimateFitContent");
    if (animateFitContent != null) {
      animate = "True".equalsIgnoreCase(String.valueOf(animateFitContent));
    }

    // A pending fit is undone by restoring the zoom and view point captured before it, each click
    // toggling between fitted and restored.
    if (pending) {
      host.view.restoreView(savedZoom, new Point2D.Double(savedViewPoint.getX(), savedViewPoint.getY()), animate);
      pending = false;
      host.view.updateView();
      if (!ShapeNode.checkFlag) {
        running = false;
        return;
      }
    }
    pending = true;
    // Saved before fitting so the next click can return to them.
    savedZoom = host.view.getZoom();
    savedViewPoint = host.view.getViewPoint();
    host.view.fitContent(animate);
    host.view.updateView();
    running = false;
  }

  /**
   * View changes made elsewhere discard the saved zoom and view point.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // Only zoom, view point or bounds changes made outside this action clear pending, so the next
    // click fits again.
    if (("Zoom".equals(evt.getPropertyName()) || "ViewPoint".equals(evt.getPropertyName()) || "Bounds".equals(evt.getPropertyName())) && !running) {
      pending = false;
    }
  }
}
