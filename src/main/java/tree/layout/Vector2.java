package tree.layout;

/**
 * A vector of two coordinates.
 */
final class Vector2 {
  private final double[] values;

  private Vector2(double[] values) {
    this.values = values;
  }

  static Vector2 of(double x, double y) {
    return new Vector2(new double[] {x, y});
  }

  static Vector2 fromArray(double[] values) {
    // Copies the first two values; the array needs at least two.
    return new Vector2(new double[] {values[0], values[1]});
  }

  double get(int index) {
    return values[index];
  }

  double dot(Vector2 other) {
    return values[0] * other.values[0] + values[1] * other.values[1];
  }

  boolean equalTo(Vector2 other) {
    // Exact comparison: -0.0 equals 0.0, and NaN equals nothing.
    return values[0] == other.values[0] && values[1] == other.values[1];
  }

  /**
   * The product of the matrix and this vector.
   */
  Vector2 apply(Orientation matrix) {
    // Each row is dotted with this vector; e.g. rows (0, 1) and (1, 0) turn (3, 5) into (5, 3).
    return of(matrix.row(0).dot(this), matrix.row(1).dot(this));
  }
}
