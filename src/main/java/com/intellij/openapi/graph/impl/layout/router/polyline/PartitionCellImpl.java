/*
 * Lets routing code read a partition cell's id and geometry and keep per-cell data. putData,
 * getData and removeData unwrap keys and values before calling the delegate's attribute methods
 * and wrap what comes back. clearData calls the delegate's clearAttributes. createBorderInterval
 * turns a cell border into an OrthogonalInterval. The nested PartitionCellBorderImpl presents a
 * CellBorder and gives its mirror through getMirrorBorder.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cell;
import app.layout.segment.CellBorder;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.Partition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

/**
 * Presents a Cell as a PartitionCell. Bounds and partition are wrapped, and coordinates and
 * id come straight from the delegate.
 */
public class PartitionCellImpl extends GraphBase implements PartitionCell
{
  private final Cell delegate;

  public PartitionCellImpl(final Cell delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public Object putData(Object _o, Object _o1)
  {
    // Key and value are both unwrapped, and the delegate's return is wrapped. getData and
    // removeData unwrap their key the same way, so one key reaches the delegate in the same form
    // in all three methods.
    return wrap(delegate.setAttribute(unwrap(_o,Object.class),unwrap(_o1,Object.class)),Object.class);
  }

  public Object getData(Object _o)
  {
    return wrap(delegate.getAttribute(unwrap(_o,Object.class)),Object.class);
  }

  public Object removeData(Object _o)
  {
    return wrap(delegate.removeAttribute(unwrap(_o,Object.class)),Object.class);
  }

  public void clearData()
  {
    delegate.clearAttributes();
  }

  public Partition getPartition()
  {
    return (Partition)wrap(delegate.partition(),Partition.class);
  }

  public int getId()
  {
    return delegate.id();
  }

  public YRectangle getBounds()
  {
    return (YRectangle)wrap(delegate.getBounds(),YRectangle.class);
  }

  /**
   * These edge coordinates and the sizes below are read straight from the delegate, without
   * building the wrapped rectangle that getBounds creates.
   */
  public double getMinX()
  {
    return delegate.minX();
  }

  public double getMinY()
  {
    return delegate.minY();
  }

  public double getMaxX()
  {
    return delegate.maxX();
  }

  public double getMaxY()
  {
    return delegate.maxY();
  }

  public double getWidth()
  {
    return delegate.width();
  }

  public double getHeight()
  {
    return delegate.height();
  }

  public OrthogonalInterval createBorderInterval(PartitionCellBorder _partitionCellBorder)
  {
    // The border is unwrapped to CellBorder, and the delegate's interval is wrapped as an
    // OrthogonalInterval.
    return (OrthogonalInterval)wrap(delegate.borderInterval((CellBorder)unwrap(_partitionCellBorder,CellBorder.class)),OrthogonalInterval.class);
  }

  /**
   * Presents a CellBorder as a PartitionCellBorder; its only operation returns the wrapped mirror
   * border.
   */
  public static class PartitionCellBorderImpl extends GraphBase implements PartitionCellBorder
  {
    private final CellBorder delegate;

    public PartitionCellBorderImpl(final CellBorder delegee)
    {
      super(delegee);
      this.delegate = delegee;
    }

    public PartitionCellBorder getMirrorBorder()
    {
      // The mirror is wrapped again on each call, so it can be passed back into
      // createBorderInterval like any other border.
      return (PartitionCellBorder)wrap(delegate.mirror(),PartitionCellBorder.class);
    }
  }
}
