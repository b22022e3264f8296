package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.PointD;
import app.layout.segment.EdgeInfo;
import app.layout.segment.PathItem;
import app.layout.segment.SegmentInfo;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.LineSegment;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.EdgeInfo;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

import java.util.List;

/**
 * Routing data for one whole edge, forwarded to the delegate.
 */
public class EdgeInfoImpl extends GraphBase implements EdgeInfo
{
  private final EdgeInfo delegee;

  public EdgeInfoImpl(final EdgeInfo delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public boolean isFixed()
  {
    return delegee.d();
  }

  public Edge getEdge()
  {
    return (Edge) GraphBase.wrap(delegee.b(), Edge.class);
  }

  /**
   * Unlike calculatePathPoints, this list is returned without wrap, so its elements are delegate
   * objects.
   */
  public List getEdgeCellInfos()
  {
    return delegee.e();
  }

  public EdgeCellInfo getEdgeCellInfo(CellEntrance _cellEntrance)
  {
    return (EdgeCellInfo) GraphBase.wrap(delegee.a((PathItem) GraphBase.unwrap(_cellEntrance, PathItem.class)), EdgeCellInfo.class);
  }

  public SegmentInfo getSegmentInfo(int _i)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.a(_i), SegmentInfo.class);
  }

  /**
   * Previous uses b(SegmentInfo) and next uses a(SegmentInfo); swapping the letters would reverse the traversal
   * direction.
   */
  public SegmentInfo getPreviousSegment(SegmentInfo _segmentInfo)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.b((SegmentInfo) GraphBase.unwrap(_segmentInfo, SegmentInfo.class)), SegmentInfo.class);
  }

  public SegmentInfo getNextSegment(SegmentInfo _segmentInfo)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.a((SegmentInfo) GraphBase.unwrap(_segmentInfo, SegmentInfo.class)), SegmentInfo.class);
  }

  public int segmentCount()
  {
    return delegee.j();
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }

  public YPoint getStrongSourcePort()
  {
    return (YPoint) GraphBase.wrap(delegee.g(), YPoint.class);
  }

  /**
   * The source port is written with b(PointD) and read with g(), while the target port uses a(PointD) and
   * c().
   */
  public void setStrongSourcePort(YPoint _yPoint)
  {
    delegee.b((PointD) GraphBase.unwrap(_yPoint, PointD.class));
  }

  public YPoint getStrongTargetPort()
  {
    return (YPoint) GraphBase.wrap(delegee.c(), YPoint.class);
  }

  public void setStrongTargetPort(YPoint _yPoint)
  {
    delegee.a((PointD) GraphBase.unwrap(_yPoint, PointD.class));
  }

  /**
   * The whole array is converted in a single wrap call using the array class.
   */
  public LineSegment[] calculateLineSegments()
  {
    return (LineSegment[]) GraphBase.wrap(delegee.l(), LineSegment[].class);
  }

  public YList calculatePathPoints()
  {
    return (YList) GraphBase.wrap(delegee.k(), YList.class);
  }
}
