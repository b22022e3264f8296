/*
 * Wraps a ShapeNode as a ShadowDrawable that always draws the node in its selected look. Both
 * paint methods force the selection flag on, draw, and then restore the previous flag.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class PaintableRealizer implements ShadowDrawable {

  private final ShapeNode realizer;
  private final Rectangle bounds;

  PaintableRealizer(ShapeNode realizer) {
    this.realizer = realizer;
    this.bounds = new Rectangle();
  }

  public void paintShadow(Graphics2D gfx) {
    boolean isSelected = realizer.isSelected();
    realizer.setSelected(true);
    // The shadow is the node's sketch rendering rather than its full paint.
    realizer.paintSketch(gfx);
    realizer.setSelected(isSelected);
  }

  public void paint(Graphics2D gfx) {
    boolean isSelected = realizer.isSelected();
    realizer.setSelected(true);
    realizer.paint(gfx);
    realizer.setSelected(isSelected);
  }

  public Rectangle getBounds() {
    // negative size makes the realizer start the bounds from scratch
    bounds.width = -1;
    bounds.height = -1;
    realizer.calcUnionRect(bounds);
    // The same Rectangle instance is returned on every call, so a caller that keeps it will see it
    // change on later calls.
    return bounds;
  }
}
