/*
 * Exposes the routing library's per-edge record through the public EdgeInfo interface, which has
 * the same simple name. It links an edge to its per-cell infos and to its ordered segments, which
 * can be reached by index or by previous and next neighbor. It also holds strong source and target
 * ports as points and computes the edge's path as line segments or as points. Each call goes
 * straight to the delegate, with cell entrances, segments and points unwrapped on the way in and
 * results wrapped on the way out.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.PointD;
import app.layout.segment.PathItem;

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

public class EdgeInfoImpl extends GraphBase implements EdgeInfo
{
  /**
   * Written fully qualified because the public EdgeInfo interface this class implements has the
   * same simple name.
   */
  private final app.layout.segment.EdgeInfo delegee;

  public EdgeInfoImpl(final app.layout.segment.EdgeInfo delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public boolean isFixed()
  {
    return delegee.isFixed();
  }

  public Edge getEdge()
  {
    return (Edge) GraphBase.wrap(delegee.getEdge(), Edge.class);
  }

  public List getEdgeCellInfos()
  {
    // The delegate's list is returned without wrapping, so its elements are not converted to
    // EdgeCellInfo here; getEdgeCellInfo gives a wrapped result for a single cell entrance.
    return delegee.getEdgeCellInfos();
  }

  public EdgeCellInfo getEdgeCellInfo(CellEntrance _cellEntrance)
  {
    return (EdgeCellInfo) GraphBase.wrap(delegee.getEdgeCellInfo((PathItem) GraphBase.unwrap(_cellEntrance, PathItem.class)), EdgeCellInfo.class);
  }

  public SegmentInfo getSegmentInfo(int _i)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.getSegmentInfo(_i), SegmentInfo.class);
  }

  /**
   * The segment is unwrapped to the delegate's SegmentInfo for the lookup and the neighbor is
   * wrapped back, so the argument must unwrap to that type; getNextSegment works the same way.
   */
  public SegmentInfo getPreviousSegment(SegmentInfo _segmentInfo)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.getPreviousSegment((app.layout.segment.SegmentInfo) GraphBase.unwrap(_segmentInfo, app.layout.segment.SegmentInfo.class)), SegmentInfo.class);
  }

  public SegmentInfo getNextSegment(SegmentInfo _segmentInfo)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.getNextSegment((app.layout.segment.SegmentInfo) GraphBase.unwrap(_segmentInfo, app.layout.segment.SegmentInfo.class)), SegmentInfo.class);
  }

  public int segmentCount()
  {
    return delegee.segmentCount();
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }

  public YPoint getStrongSourcePort()
  {
    return (YPoint) GraphBase.wrap(delegee.getStrongSourcePort(), YPoint.class);
  }

  /**
   * The delegate stores ports as PointD, so the YPoint given here, and the one given to
   * setStrongTargetPort, must unwrap to a PointD.
   */
  public void setStrongSourcePort(YPoint _yPoint)
  {
    delegee.setStrongSourcePort((PointD) GraphBase.unwrap(_yPoint, PointD.class));
  }

  public YPoint getStrongTargetPort()
  {
    return (YPoint) GraphBase.wrap(delegee.getStrongTargetPort(), YPoint.class);
  }

  public void setStrongTargetPort(YPoint _yPoint)
  {
    delegee.setStrongTargetPort((PointD) GraphBase.unwrap(_yPoint, PointD.class));
  }

  public LineSegment[] calculateLineSegments()
  {
    // The whole array is wrapped in one call with the array class LineSegment[], so converting its
    // elements is left to GraphBase.wrap.
    return (LineSegment[]) GraphBase.wrap(delegee.calculateLineSegments(), LineSegment[].class);
  }

  public YList calculatePathPoints()
  {
    return (YList) GraphBase.wrap(delegee.calculatePathPoints(), YList.class);
  }
}
