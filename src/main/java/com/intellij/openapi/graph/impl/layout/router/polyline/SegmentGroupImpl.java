/*
 * Presents a delegate segment cluster as a public SegmentGroup: its common location range as an
 * Interval, its list of segment infos, and a segment info shared by the group.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cluster;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

import java.util.List;

public class SegmentGroupImpl extends GraphBase implements SegmentGroup
{
  private final Cluster segmentGroupDelegate;

  public SegmentGroupImpl(final Cluster delegee)
  {
    super(delegee);
    this.segmentGroupDelegate = delegee;
  }


  public Interval getCommonLocationRange()
  {
    return (Interval) GraphBase.wrap(segmentGroupDelegate.getCommonLocationRange(), Interval.class);
  }


  public List getSegmentInfos()
  {
    // The list is returned as the delegate gives it, and its elements are not wrapped.
    return segmentGroupDelegate.getSegmentInfos();
  }


  public SegmentInfo getCommonSegmentInfo()
  {
    return (SegmentInfo) GraphBase.wrap(segmentGroupDelegate.getCommonSegmentInfo(), SegmentInfo.class);
  }


  /**
   * The hash code follows the delegate, so two wrappers of one cluster hash alike; equals is not
   * overridden in this class.
   */
  @Override
  public int hashCode()
  {
    return segmentGroupDelegate.hashCode();
  }
}
