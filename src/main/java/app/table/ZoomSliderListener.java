package app.table;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provides a ChangeListener that updates the zoom level when the value of the
 * zoom slider is changed.
 */
class ZoomSliderListener implements ChangeListener {
  private final ViewHost host;

  ZoomSliderListener(ViewHost host) {
    this.host = host;
  }

  public void stateChanged(ChangeEvent e) {
    // The updating flag keeps nested change events from setting the zoom again.
    if (!ViewHost.isUpdating(host)) {
      ViewHost.setUpdating(host, true);
      JSlider slider = (JSlider) e.getSource();
      // Slider value is log-scaled: 100 gives zoom 10, 0 gives 1, -100 gives 0.1.
      double min = Math.pow(10, slider.getValue() / 100.0);
      host.view.setZoom(min);
      host.view.updateView();
      ViewHost.setUpdating(host, false);
    }
  }
}
