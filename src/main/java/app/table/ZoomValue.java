/*
 * Reports a stored value multiplied by the fixed factor given at construction.
 */
package app.table;

import app.graph.support.ValueHolder;

final class ZoomValue implements ValueHolder {
  private final double factor;
  private double value;

  public ZoomValue(double zoomFactor) {
    factor = zoomFactor;
  }

  public double getValue() {
    // The stored value starts at 0. With factor 2.0, setFactor(1.5) makes this return 3.0.
    return value * factor;
  }

  public void setFactor(double zoom) {
    value = zoom;
  }
}
