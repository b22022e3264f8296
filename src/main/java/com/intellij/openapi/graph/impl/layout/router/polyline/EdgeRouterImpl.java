/*
 * Adapts a segment-based router to the polyline EdgeRouter API. Callers set timing, polyline
 * segment, rerouting scope, selection key, label, grid and spacing options, then call doLayout
 * with a LayoutGraph. Interface-typed values are unwrapped before a call and wrapped after it,
 * while primitives, the Comparator and Lists pass through unchanged. No setting is copied here, so
 * a value read back is whatever the delegate reports.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.RoutingGrid;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Grid;

import java.util.Comparator;
import java.util.List;

/**
 * Presents an EdgeRouter of app.layout.segment through the EdgeRouter interface. Every method forwards to that
 * one delegate, and this class keeps no routing state of its own.
 */
public class EdgeRouterImpl extends AbstractLayoutStageImpl implements EdgeRouter
{
  /**
   * Typed reference used by every forwarding method, so no call needs a cast.
   */
  private final app.layout.segment.EdgeRouter delegate;

  /**
   * The router passed in goes both to the base class and to the field, so both hold the same
   * instance.
   */
  public EdgeRouterImpl(final app.layout.segment.EdgeRouter delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public long getMaximumDuration()
  {
    return delegate.getMaximumDuration();
  }

  /**
   * No range check happens here; a zero or negative value reaches the delegate as given.
   */
  public void setMaximumDuration(long _l)
  {
    delegate.setMaximumDuration(_l);
  }

  public EdgeLayoutDescriptor getDefaultEdgeLayoutDescriptor()
  {
    // The delegate's default descriptor is wrapped on each call and cast to the interface type.
    return (EdgeLayoutDescriptor)wrap(delegate.getDefaultEdgeLayoutDescriptor(),EdgeLayoutDescriptor.class);
  }

  public boolean isPolylineRoutingEnabled()
  {
    return delegate.isPolylineRoutingEnabled();
  }

  public void setPolylineRoutingEnabled(boolean _b)
  {
    delegate.setPolylineRoutingEnabled(_b);
  }

  public double getPreferredPolylineSegmentLength()
  {
    return delegate.getPreferredPolylineSegmentLength();
  }

  public void setPreferredPolylineSegmentLength(double _v)
  {
    delegate.setPreferredPolylineSegmentLength(_v);
  }

  public double getMaximumPolylineSegmentRatio()
  {
    return delegate.getMaximumPolylineSegmentRatio();
  }

  public void setMaximumPolylineSegmentRatio(double _v)
  {
    delegate.setMaximumPolylineSegmentRatio(_v);
  }

  public boolean isReroutingEnabled()
  {
    return delegate.isReroutingEnabled();
  }

  public void setReroutingEnabled(boolean _b)
  {
    delegate.setReroutingEnabled(_b);
  }

  /**
   * The byte is handed on without validation; its allowed values are whatever the delegate
   * accepts.
   */
  public void setSphereOfAction(byte _b)
  {
    delegate.setSphereOfAction(_b);
  }

  public byte getSphereOfAction()
  {
    return delegate.getSphereOfAction();
  }

  public Object getSelectedNodesDpKey()
  {
    return wrap(delegate.getSelectedNodesDpKey(),Object.class);
  }

  /**
   * The key is unwrapped before it is stored and wrapped again by the getter above, so a key set
   * here comes back through the same round trip.
   */
  public void setSelectedNodesDpKey(Object _o)
  {
    delegate.setSelectedNodesDpKey(unwrap(_o,Object.class));
  }

  public Object getSelectedEdgesDpKey()
  {
    return wrap(delegate.getSelectedEdgesDpKey(),Object.class);
  }

  public void setSelectedEdgesDpKey(Object _o)
  {
    delegate.setSelectedEdgesDpKey(unwrap(_o,Object.class));
  }

  public Comparator getEdgeOrderComparator()
  {
    return delegate.getEdgeOrderComparator();
  }

  /**
   * The comparator is neither wrapped nor unwrapped, so the delegate calls it with its own objects
   * rather than interface wrappers.
   */
  public void setEdgeOrderComparator(Comparator _comparator)
  {
    delegate.setEdgeOrderComparator(_comparator);
  }

  /**
   * The cast throws ClassCastException if unwrap yields something other than a LayoutGraphModel.
   */
  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return delegate.canLayout((LayoutGraphModel)unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public void setConsiderNodeLabelsEnabled(boolean _b)
  {
    delegate.setConsiderNodeLabelsEnabled(_b);
  }

  public boolean isConsiderNodeLabelsEnabled()
  {
    return delegate.isConsiderNodeLabelsEnabled();
  }

  public void setIgnoreInnerNodeLabelsEnabled(boolean _b)
  {
    delegate.setIgnoreInnerNodeLabelsEnabled(_b);
  }

  public boolean isIgnoreInnerNodeLabelsEnabled()
  {
    return delegate.isIgnoreInnerNodeLabelsEnabled();
  }

  public void setConsiderEdgeLabelsEnabled(boolean _b)
  {
    delegate.setConsiderEdgeLabelsEnabled(_b);
  }

  public boolean isConsiderEdgeLabelsEnabled()
  {
    return delegate.isConsiderEdgeLabelsEnabled();
  }

  public Grid getGrid()
  {
    return (Grid)wrap(delegate.getGrid(),Grid.class);
  }

  public void setGrid(Grid _grid)
  {
    // The cast requires the Grid to unwrap to a RoutingGrid, otherwise ClassCastException is
    // thrown.
    delegate.setGrid((RoutingGrid)unwrap(_grid,RoutingGrid.class));
  }

  public void setMinimalNodeToEdgeDistance(double _v)
  {
    delegate.setMinimalNodeToEdgeDistance(_v);
  }

  public double getMinimalNodeToEdgeDistance()
  {
    return delegate.getMinimalNodeToEdgeDistance();
  }

  /**
   * The list is returned without wrapping its elements, so they are whatever the delegate holds;
   * the path search list below works the same way.
   */
  public List getRegisteredPartitionExtensions()
  {
    return delegate.getRegisteredPartitionExtensions();
  }

  public List getRegisteredPathSearchExtensions()
  {
    return delegate.getRegisteredPathSearchExtensions();
  }

  public void doLayout(LayoutGraph _layoutGraph)
  {
    // Uses the same unwrap as canLayout, so both calls see the same LayoutGraphModel for a given
    // graph.
    delegate.doLayout((LayoutGraphModel)unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public GraphPartition getPartition()
  {
    // The delegate's partition is wrapped anew on each call and cast to GraphPartition.
    return (GraphPartition)wrap(delegate.getPartition(),GraphPartition.class);
  }
}
