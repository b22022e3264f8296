/*
 * Base for small line icons drawn around the origin, mostly at negative x. paint swaps in a shared
 * stroke, runs paintShape (which subclasses override to combine the helpers) and restores the
 * stroke.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

abstract class AbstractIcon implements Paintable {
  /**
   * Outline used by paintCircle: 10 by 10, centered at (-15, 0), on the same x as the paintBar
   * line.
   */
  private final Ellipse2D circle;

  public AbstractIcon() {
    this.circle = new Ellipse2D.Double(-20, -5, 10, 10);
  }

  public Rectangle getBounds() {
    // These icons report no bounds, so callers receive null.
    return null;
  }

  /**
   * Every shape is drawn with FontSpec.DEFAULT_STROKE, and the caller's stroke is restored
   * afterwards.
   */
  public void paint(Graphics2D g) {
    Stroke stroke = g.getStroke();
    g.setStroke(FontSpec.DEFAULT_STROKE);
    paintShape(g);
    g.setStroke(stroke);
  }

  void paintShape(Graphics2D g) {
  }

  void paintBar(Graphics2D g) {
    g.drawLine(-15, -8, -15, 8);
  }

  void paintArrows(Graphics2D g) {
    g.drawLine(-10, 0, 2, 8);
    g.drawLine(-10, 0, 2, 0);
    g.drawLine(-10, 0, 2, -8);
  }

  void paintShortBar(Graphics2D g) {
    g.drawLine(-6, -8, -6, 8);
  }

  void paintLeftBar(Graphics2D g) {
    g.drawLine(-10, -8, -10, 8);
  }

  void paintClipped(Graphics2D g) {
    Shape s = g.getClip();
    // Keeps only x -12..0 and y -10..10, so the arrow tips at x 2 are cut off.
    g.clipRect(-12, -10, 12, 20);
    paintArrows(g);
    g.setClip(s);
  }

  void paintCircle(Graphics2D g) {
    Color oc = g.getColor();
    g.setColor(Color.WHITE);
    // The circle is filled white, then outlined in the caller's color, which is restored before
    // the draw.
    g.fill(circle);
    g.setColor(oc);
    g.draw(circle);
  }
}
