/*
 * Forwards enter-interval requests to an IntervalCalculator, first unwrapping the entrance, cell,
 * interval and search context to the delegate's PathItem, Cell, CellSegment and RoutingContext
 * types.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.IntervalCalculator;
import app.layout.segment.Cell;
import app.layout.segment.RoutingContext;
import app.layout.segment.PathItem;
import app.layout.segment.CellSegment;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EnterIntervalCalculator;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;

import java.util.List;

public class EnterIntervalCalculatorImpl extends GraphBase implements EnterIntervalCalculator
{
  private final IntervalCalculator delegate;

  public EnterIntervalCalculatorImpl(final IntervalCalculator delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public void appendEnterIntervals(CellEntrance _cellEntrance, PartitionCell _partitionCell, OrthogonalInterval _orthogonalInterval, List _list, PathSearchContext _pathSearchContext)
  {
    // Only the list skips unwrapping, so the delegate appends straight into the caller's list;
    // each of the four casts throws ClassCastException if unwrap yields another type.
    delegate.appendIntervals((PathItem)unwrap(_cellEntrance,PathItem.class),(Cell)unwrap(_partitionCell,Cell.class),(CellSegment)unwrap(_orthogonalInterval,CellSegment.class),_list,(RoutingContext)unwrap(_pathSearchContext,RoutingContext.class));
  }
}
