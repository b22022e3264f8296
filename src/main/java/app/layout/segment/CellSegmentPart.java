package app.layout.segment;

import app.geom.DirectionModel;
import app.geom.PointD;
import app.geom.Rect;
import app.treemap.LinkedMap;

/**
 * The part of a segment of a route that lies in one cell of the partition. It lies where its
 * segment lies; its location range is the segment's, kept inside the cell, and its ends reach as
 * far as the segment's where they are the segment's ends, and to the cell's border otherwise.
 */
public class CellSegmentPart
    extends AbstractSegment
{
  private final SegmentInfo segmentInfo;
  private final Cell cell;
  private final double min;
  private final double max;

  CellSegmentPart(SegmentInfo segmentInfo, Cell cell, double min, double max)
  {
    // The center is the middle of this part, not of the whole segment.
    super(segmentInfo.getEdge(), segmentInfo.getLocation(), (min + max) / 2, segmentInfo.vertical);
    this.segmentInfo = segmentInfo;
    this.cell = cell;
    this.min = min;
    this.max = max;
  }

  public Cell getCell()
  {
    return cell;
  }

  SegmentInfo getSegmentInfo()
  {
    return segmentInfo;
  }

  public double getLocation()
  {
    return segmentInfo.getLocation();
  }

  public void setLocation(double location)
  {
    // All parts of a segment share its SegmentInfo, so moving one moves them all.
    segmentInfo.setLocation(location);
  }

  public LinearInterval getLocationRange()
  {
    final LinearInterval range = segmentInfo.getLocationRange();
    final double low = isVertical() ? cell.minX() : cell.minY();
    final double high = isVertical() ? cell.maxX() : cell.maxY();
    // Clipped to the cell: a range of 0 to 50 across a cell from 10 to 40 gives 10 to 40.
    return new LinearInterval(Math.max(range.min(), low), Math.min(range.max(), high));
  }

  public LinearInterval getMinExtension()
  {
    // Compared exactly: only the part holding the segment's own end takes its extension; a part
    // cut at the cell border cannot reach past it.
    return min == segmentInfo.min ? segmentInfo.getMinExtension() : new LinearInterval(min, min);
  }

  public LinearInterval getMaxExtension()
  {
    return max == segmentInfo.max ? segmentInfo.getMaxExtension() : new LinearInterval(max, max);
  }

  public boolean isFixed()
  {
    return segmentInfo.isFixed();
  }

  public DirectionModel getDirection()
  {
    return segmentInfo.getDirection();
  }

  public int getSegmentIndex()
  {
    return segmentInfo.getSegmentIndex();
  }

  public Cluster getCluster()
  {
    return segmentInfo.getCluster();
  }

  public void setCluster(Cluster cluster)
  {
    segmentInfo.setCluster(cluster);
  }

  public Rect getBox()
  {
    // A box of zero width or zero height along the part.
    return isVertical() ? new Rect(getLocation(), min, 0, max - min) : new Rect(min, getLocation(), max - min, 0);
  }

  /**
   * The part's two end points.
   */
  public LinkedMap getMap()
  {
    final LinkedMap ends = new LinkedMap();
    ends.add(isVertical() ? new PointD(getLocation(), min) : new PointD(min, getLocation()));
    ends.add(isVertical() ? new PointD(getLocation(), max) : new PointD(max, getLocation()));
    return ends;
  }
}
