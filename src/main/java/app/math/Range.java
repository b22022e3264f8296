package app.math;

/**
 * A stretch from low to high that lies at a coordinate of the other axis, its value.
 */
public class Range {
  private double low;
  private double high;
  private double value;

  /**
   * The stretch of one point, at the value.
   */
  public Range(double value) {
    // A single point: low, high and value are all the same.
    this(value, value, value);
  }

  public Range(double low, double high, double value) {
    set(low, high, value);
  }

  public void set(double low, double high, double value) {
    this.low = low;
    this.high = high;
    this.value = value;
  }

  public double value() {
    return value;
  }

  /**
   * The smaller of the two values.
   */
  public double min(Range other) {
    // Only the values are compared; low and high play no part.
    return Math.min(value, other.value);
  }
}
