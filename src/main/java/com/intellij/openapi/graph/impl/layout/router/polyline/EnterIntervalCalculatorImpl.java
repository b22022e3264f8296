package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.router.segment.IntervalCalculator;
import app.layout.router.segment.SegmentCell;
import app.layout.router.segment.SearchContext;
import app.layout.router.segment.SegmentCellEntrance;
import app.layout.router.segment.SegmentInterval;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EnterIntervalCalculator;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;

import java.util.List;

/**
 * Presents an IntervalCalculator as an EnterIntervalCalculator, forwarding its single method.
 */
public class EnterIntervalCalculatorImpl extends GraphBase implements EnterIntervalCalculator
{
  private final IntervalCalculator delegate;

  public EnterIntervalCalculatorImpl(final IntervalCalculator delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Entrance, cell, interval and context are unwrapped to their delegate types. The list is passed
   * through untouched, so whatever the delegate adds lands in the caller's own list.
   */
  public void appendEnterIntervals(CellEntrance _cellEntrance, PartitionCell _partitionCell, OrthogonalInterval _orthogonalInterval, List _list, PathSearchContext _pathSearchContext)
  {
    delegate.appendIntervals((SegmentCellEntrance)unwrap(_cellEntrance,SegmentCellEntrance.class),(SegmentCell)unwrap(_partitionCell,SegmentCell.class),(SegmentInterval)unwrap(_orthogonalInterval,SegmentInterval.class),_list,(SearchContext)unwrap(_pathSearchContext,SearchContext.class));
  }
}
