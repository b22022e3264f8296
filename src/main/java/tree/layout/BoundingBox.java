package tree.layout;

/**
 * Helper class to represent a bounding box of graph objects.
 */
class BoundingBox {
  private double minX;
  private double maxX;
  private double minY;
  private double maxY;

  /**
   * Creates a bounding box from the specified rectangle.
   *
   * @param rect The rectangle
   */
  BoundingBox(final app.geom.Rect rect) {
    this(rect.getX(), rect.getX() + rect.getWidth(), rect.getY(), rect.getY() + rect.getHeight());
  }

  /**
   * Creates a bounding box from the specified coordinates.
   *
   * @param minX The minX coordinate
   * @param maxX The maxX coordinate
   * @param minY The minY coordinate
   * @param maxY The maxY coordinate
   */
  BoundingBox(final double minX, final double maxX, final double minY, final double maxY) {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  double getMinX() {
    return minX;
  }

  double getMaxX() {
    return maxX;
  }

  double getMinY() {
    return minY;
  }

  double getMaxY() {
    return maxY;
  }

  double getCenterX() {
    return (this.minX + this.maxX) * 0.5;
  }

  double getCenterY() {
    return (this.minY + this.maxY) * 0.5;
  }

  /**
   * Returns the width of this box.
   */
  public double getWidth() {
    return maxX - minX;
  }

  /**
   * Returns the height of this box.
   */
  public double getHeight() {
    return maxY - minY;
  }

  /**
   * Computes the axis-parallel box that is the result of applying the specified
   * context to the given box.
   *
   * <p>
   * Sets the current state of this instance to the result.
   * </p>
   */
  void transformBy(final Orientation layoutContext, final BoundingBox bbox) {
    double x1;
    double x2;
    double y1;
    double y2;

    // Only two opposite corners are transformed, so the result is axis-parallel only when the
    // transform keeps axes parallel, for example scaling, translation or 90-degree turns.
    Vector2 modelPoint = Vector2.of(bbox.minX, bbox.minY);
    Vector2 viewPoint = modelPoint.apply(layoutContext);
    x1 = viewPoint.get(0);
    y1 = viewPoint.get(1);

    modelPoint = Vector2.of(bbox.maxX, bbox.maxY);
    viewPoint = modelPoint.apply(layoutContext);
    x2 = viewPoint.get(0);
    y2 = viewPoint.get(1);

    // Min and max are taken again because the transform can swap the corners, for example when it
    // mirrors.
    minX = Math.min(x1, x2);
    minY = Math.min(y1, y2);
    maxX = Math.max(x1, x2);
    maxY = Math.max(y1, y2);
  }

  /**
   * Moves this bounding box by the specified offset.
   */
  void translate(final double offsetX, final double offsetY) {
    minX += offsetX;
    maxX += offsetX;
    minY += offsetY;
    maxY += offsetY;
  }

  /**
   * Updates this bounding box to contain the area outlined by the specified
   * bounding box.
   */
  void unionWith(final BoundingBox box) {
    expandTo(box.getMinX(), box.getMaxX(), box.getMinY(), box.getMaxY());
  }

  /**
   * Updates this bounding box to contain the area outlined by the current bounding box
   * and the specified area.
   *
   * <p>
   * Contains means
   * </p>
   *
   * <pre>
   * this.minX = min( minx, currentMinX );
   * this.maxX = max( maxX, currentMaxX );
   * this.minY = min( minY, currentMinY );
   * this.maxY = max( maxY, currentMaxY );
   * </pre>
   *
   * @param minX The minX coordinate
   * @param maxX The maxX coordinate
   * @param minY The minY coordinate
   * @param maxY The maxY coordinate
   */
  void expandTo(final double minX, final double maxX, final double minY, final double maxY) {
    // The box only grows; merging a box that lies inside it changes nothing.
    this.minX = Math.min(this.minX, minX);
    this.maxX = Math.max(this.maxX, maxX);
    this.minY = Math.min(this.minY, minY);
    this.maxY = Math.max(this.maxY, maxY);
  }
}
