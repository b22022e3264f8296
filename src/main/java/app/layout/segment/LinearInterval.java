package app.layout.segment;

/**
 * A closed stretch of a line, from min to max: where a segment may lie across its course, how far
 * a cell border reaches, how wide a channel is.
 */
public class LinearInterval
{
  private final double min;
  private final double max;

  /**
   * The stretch between the two values, in either order.
   */
  public LinearInterval(double a, double b)
  {
    // Ordering the ends here keeps min <= max, which every other method relies on.
    this.min = Math.min(a, b);
    this.max = Math.max(a, b);
  }

  public double min()
  {
    return min;
  }

  public double max()
  {
    return max;
  }

  public double center()
  {
    return (min + max) / 2;
  }

  public double size()
  {
    return max - min;
  }

  public boolean contains(double value)
  {
    return min <= value && value <= max;
  }

  public boolean intersects(LinearInterval other)
  {
    return intersects(other, 0);
  }

  /**
   * Whether the two share a stretch at least minOverlap long; with 0, touching ends count.
   */
  public boolean intersects(LinearInterval other, double minOverlap)
  {
    // The length of the common stretch, negative when the two are apart. [0, 2] and [2, 5] give 0,
    // so they intersect with minOverlap 0 but not with 0.5.
    return Math.min(max, other.max) - Math.max(min, other.min) >= minOverlap;
  }

  /**
   * How far the value lies outside; 0 inside.
   */
  public double distanceTo(double value)
  {
    // For [0, 2], a value of 5 lies 3 outside and -1 lies 1 outside.
    return value < min ? min - value : value > max ? value - max : 0;
  }

  /**
   * The gap between the two; 0 where they meet.
   */
  public double distanceTo(LinearInterval other)
  {
    // [0, 2] and [5, 6] give 3; overlapping intervals give 0.
    return Math.max(0, Math.max(other.min - max, min - other.max));
  }

  public boolean coveredBy(LinearInterval other)
  {
    return coveredBy(other, 0);
  }

  /**
   * Whether the other one, grown by epsilon at both ends, holds this one.
   */
  public boolean coveredBy(LinearInterval other, double epsilon)
  {
    // [0, 2] is covered by [0.1, 3] with epsilon 0.1, but not with 0.
    return other.min - epsilon <= min && max <= other.max + epsilon;
  }

  /**
   * The value of the interval nearest to the given one.
   */
  public double closest(double value)
  {
    // For [0, 2] this gives 2 for 5 and 0 for -1.
    return Math.max(min, Math.min(max, value));
  }

  /**
   * Whether this one ends before the other begins.
   */
  public boolean isLessThan(LinearInterval other)
  {
    // Strict: intervals that touch are neither less nor greater than each other.
    return max < other.min;
  }

  public boolean isGreaterThan(LinearInterval other)
  {
    return min > other.max;
  }

  public boolean hasSameRange(LinearInterval other)
  {
    return hasSameRange(other, 0);
  }

  public boolean hasSameRange(LinearInterval other, double epsilon)
  {
    return Math.abs(min - other.min) <= epsilon && Math.abs(max - other.max) <= epsilon;
  }

  public boolean equals(Object o)
  {
    // Compares the ends exactly; the epsilon forms are for near matches.
    return o instanceof LinearInterval && hasSameRange((LinearInterval) o);
  }

  public int hashCode()
  {
    final long bits = Double.doubleToLongBits(min) * 31 + Double.doubleToLongBits(max);
    return (int) (bits ^ (bits >>> 32));
  }

  public String toString()
  {
    return "[" + min + ", " + max + "]";
  }
}
