/*
 * Extends the abstract segment info wrapper with per-cell data from a delegate segment info. It
 * offers a count of cell segment infos with indexed access to each, the group the segment belongs
 * to, and a strong-port-constraint flag.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cluster;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

public class SegmentInfoImpl extends AbstractSegmentInfoImpl implements SegmentInfo
{
  private final app.layout.segment.SegmentInfo segmentInfoDelegate;

  public SegmentInfoImpl(final app.layout.segment.SegmentInfo delegee)
  {
    super(delegee);
    this.segmentInfoDelegate = delegee;
  }


  public int cellSegmentInfoCount()
  {
    return segmentInfoDelegate.cellSegmentInfoCount();
  }


  public CellSegmentInfo getCellSegmentInfo(int _i)
  {
    // The index goes to the delegate unchanged, with no bounds check here; cellSegmentInfoCount
    // gives the number available.
    return (CellSegmentInfo) GraphBase.wrap(segmentInfoDelegate.getCellSegmentInfo(_i), CellSegmentInfo.class);
  }


  /**
   * Overrides the base setter so that the group reaches this delegate as a Cluster, unwrapped from
   * the public SegmentGroup.
   */
  @Override
  public void setSegmentGroup(SegmentGroup _segmentGroup)
  {
    segmentInfoDelegate.setCluster((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }


  public boolean isAtStrongPortConstraint()
  {
    // The flag lives only in the delegate and is read and written there directly.
    return segmentInfoDelegate.isAtStrongPortConstraint();
  }


  public void setAtStrongPortConstraint(boolean _b)
  {
    segmentInfoDelegate.setAtStrongPortConstraint(_b);
  }
}
