/*
 * Wraps another ShadowDrawable and draws it rotated about a centre fixed at construction from the
 * delegate's bounds. The angle comes from the direction of the mutable target point. Both paint
 * paths apply the rotation temporarily, and getBounds reports the box around the rotated shape.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

final class RotatedPortPainter implements ShadowDrawable {

  private static final double HALF_PI = Math.PI * 0.5;

  private final Rectangle bounds;
  private final ShadowDrawable delegate;
  private final boolean upright;
  /**
   * The centre is not updated if the delegate later moves. The target is read on each draw and can
   * be changed through getTarget.
   */
  private Point2D.Double center;
  private Point2D.Double target;

  RotatedPortPainter(ShadowDrawable delegate, boolean upright) {
    this.delegate = delegate;
    this.upright = upright;
    final Rectangle shapeBounds = delegate.getBounds();
    this.center = new Point2D.Double(shapeBounds.getCenterX(), shapeBounds.getCenterY());
    this.target = new Point2D.Double();
    this.bounds = new Rectangle(shapeBounds);
  }

  /**
   * This rotates a rectangle of the delegate's size (rounded up) centred on the stored centre and
   * returns its axis-aligned box. For example, 10×4 turned by π/2 gives about 4×10 around the same
   * centre.
   */
  public Rectangle getBounds() {
    final Rectangle shapeBounds = delegate.getBounds();
    final double w = Math.ceil(shapeBounds.getWidth());
    final double h = Math.ceil(shapeBounds.getHeight());
    final double cx = center.getX();
    final double cy = center.getY();
    final AffineTransform at = new AffineTransform();
    at.translate(cx, cy);
    at.rotate(computeAngle());
    at.translate(-cx, -cy);
    bounds.setBounds(at.createTransformedShape(new Rectangle2D.Double(cx - w * 0.5, cy - h * 0.5, w, h)).getBounds());
    return bounds;
  }

  public void paint(Graphics2D g2d) {
    paintRotated(g2d, false);
  }

  public void paintShadow(Graphics2D g2d) {
    paintRotated(g2d, true);
  }

  private void paintRotated(Graphics2D g2d, boolean shadow) {
    final AffineTransform oldTransform = g2d.getTransform();
    Rectangle r = delegate.getBounds();
    g2d.translate(center.getX(), center.getY());
    g2d.rotate(computeAngle());
    // This moves the delegate's own centre to the origin, so it is drawn centred on the stored
    // centre after rotation.
    g2d.translate(-r.x - r.getWidth() * 0.5, -r.y - r.getHeight() * 0.5);
    if (shadow) {
      delegate.paintShadow(g2d);
      // In shadow mode the normal paint also runs when the control flag is set.
      if (ShapeNode.controlFlag) {
        delegate.paint(g2d);
      }
    } else {
      delegate.paint(g2d);
    }
    // The caller's transform is restored, so the rotation does not affect later drawing.
    g2d.setTransform(oldTransform);
  }

  Point2D.Double getCenter() {
    return this.center;
  }

  Point2D.Double getTarget() {
    return this.target;
  }

  /**
   * The angle is atan2 of the target, and a target of (0,0) gives 0. With upright set, a target of
   * (-1,0) gives π, which becomes 0, and (-1,-1) gives -3π/4, which becomes π/4.
   */
  private double computeAngle() {
    double halfPi = Math.PI * 0.5;
    double angle = Math.atan2(target.getY(), target.getX());
    if (upright) {
      // keep the angle within [-pi/2, pi/2] so that the content is never upside down
      if (angle < -halfPi) {
        angle = angle + Math.PI;
        if (!ShapeNode.controlFlag) {
          return angle;
        }
      }
      if (angle > halfPi) {
        angle = angle - Math.PI;
      }
    }
    return angle;
  }
}
