/*
 * Snap constraint that pins a point's x coordinate to the owner's reference x. matchesTarget
 * accepts only targets on that vertical line but away from the reference's y, and only once
 * snapPoint has set inverted.
 */
package app.table;

import java.awt.geom.Point2D;

import app.geom.PointD;

class PortSnapHandler extends SnapConstraint {

  boolean inverted;
  private final SnapSupport owner;

  PortSnapHandler(SnapSupport owner, double d, Paintable paintable) {
    super(d, paintable);
    this.owner = owner;
  }

  public boolean matchesTarget(PointD source, PointD target, byte hitInsets) {
    return inverted && target.x == owner.getReference().x && target.y != owner.getReference().y;
  }

  public byte snapPoint(PointD source, Point2D.Double sourceLocation, byte hitInsets) {
    // If bit 0 of hitInsets is clear, inverted becomes true; for example, insets 2 give inverted
    // true and return 3.
    inverted = (hitInsets & 0x1) == 0;
    sourceLocation.x = owner.getReference().x;
    return (byte)(hitInsets | 0x1);
  }
}
