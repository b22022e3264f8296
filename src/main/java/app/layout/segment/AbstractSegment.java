package app.layout.segment;

import app.geom.DirectionModel;
import app.treemap.TreeEntry;

/**
 * An orthogonal segment of a route, or a part of one, as the stages after the path search move it
 * across its course: its location, where it may lie (its location range), how far its ends may reach
 * along its course (its extensions), and where in its location range it goes when nothing else
 * decides (its preferred alignment).
 */
public abstract class AbstractSegment
    extends AbstractNodeBox
{
  /** No preference: the segment stays where it is. */
  public static final byte ALIGN_ANY = 0;
  /** Towards the smaller coordinates of its location range. */
  public static final byte ALIGN_MIN = 1;
  /**
   * Towards the middle of its location range.
   */
  public static final byte ALIGN_CENTER = 2;
  /**
   * Towards the larger coordinates of its location range.
   */
  public static final byte ALIGN_MAX = 3;

  private double location;
  private byte preferredAlignment = ALIGN_ANY;

  /**
   * A segment of the edge at the location across its course, with center the middle of its extent
   * along it.
   */
  protected AbstractSegment(TreeEntry edge, double location, double center, boolean vertical)
  {
    super(edge, location, center, vertical ? MODE_VERTICAL : MODE_HORIZONTAL);
    this.location = location;
  }

  public boolean isVertical()
  {
    // Any mode other than MODE_VERTICAL counts as horizontal.
    return getMode() == MODE_VERTICAL;
  }

  /**
   * Where the segment lies across its course: x for a vertical one, y for a horizontal one.
   */
  public double getLocation()
  {
    return location;
  }

  public void setLocation(double location)
  {
    this.location = location;
  }

  public byte getPreferredAlignment()
  {
    return preferredAlignment;
  }

  /**
   * One of ALIGN_ANY, ALIGN_MIN, ALIGN_CENTER and ALIGN_MAX.
   */
  public void setPreferredAlignment(byte alignment)
  {
    this.preferredAlignment = alignment;
  }

  /**
   * Where the preferred alignment puts the segment in its location range; its location when it has
   * none.
   */
  double getPreferredLocation()
  {
    final LinearInterval range = getLocationRange();
    // ALIGN_ANY, or any value outside the four constants, falls back to the current location, so
    // the segment stays put.
    return preferredAlignment == ALIGN_MIN ? range.min() : preferredAlignment == ALIGN_MAX ? range.max()
        : preferredAlignment == ALIGN_CENTER ? range.center() : location;
  }

  /**
   * Where the segment may lie across its course.
   */
  public abstract LinearInterval getLocationRange();

  /**
   * Where its end with the smaller coordinate along its course may lie.
   */
  public abstract LinearInterval getMinExtension();

  /**
   * Where its end with the larger coordinate along its course may lie.
   */
  public abstract LinearInterval getMaxExtension();

  public abstract boolean isFixed();

  /**
   * The direction of the route along the segment.
   */
  public abstract DirectionModel getDirection();

  /**
   * The number of the segment in its route.
   */
  public abstract int getSegmentIndex();

  /**
   * The group of segments of different edges that run together here; null when it has none.
   */
  public abstract Cluster getCluster();

  public abstract void setCluster(Cluster cluster);
}
