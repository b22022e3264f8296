package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.Rect;
import app.layout.segment.Cell;
import app.layout.segment.bW;
import app.layout.segment.bb;
import app.layout.segment.be;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.DynamicObstacleDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

/**
 * Wrapper for the obstacle-based decomposition. The three cost values are plain doubles forwarded
 * unchanged, with no range check here.
 */
public class DynamicObstacleDecompositionImpl extends GraphBase implements DynamicObstacleDecomposition
{
  private final bb delegee;

  public DynamicObstacleDecompositionImpl(final bb delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public double getCutObstacleCost()
  {
    return delegee.a_5();
  }

  public void setCutObstacleCost(double _v)
  {
    delegee.a(_v);
  }

  public double getUnbalancedObstaclesCost()
  {
    return delegee.b();
  }

  public void setUnbalancedObstaclesCost(double _v)
  {
    delegee.b(_v);
  }

  public double getUnbalancedRatioCost()
  {
    return delegee.c();
  }

  public void setUnbalancedRatioCost(double _v)
  {
    delegee.c(_v);
  }

  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegee.b((bW) GraphBase.unwrap(_listener, bW.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegee.a((bW) GraphBase.unwrap(_listener, bW.class));
  }

  /**
   * The obstacle list is passed raw; only the bounds rectangle is converted.
   */
  public void init(List _list, YRectangle _yRectangle)
  {
    delegee.a(_list, (Rect) GraphBase.unwrap(_yRectangle, Rect.class));
  }

  public void clear()
  {
    delegee.a_4();
  }

  /**
   * Lists from the delegate are returned as they are, not wrapped element by element.
   */
  public List getNeighbors(PartitionCell _partitionCell)
  {
    return delegee.b_4((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }

  public List getObstacles(PartitionCell _partitionCell)
  {
    return delegee.a((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }

  /**
   * There are two getCells overloads, one taking an obstacle and one taking a rectangle. Each
   * reaches a different delegate overload, chosen by the unwrap cast.
   */
  public List getCells(Obstacle _obstacle)
  {
    return delegee.a((be) GraphBase.unwrap(_obstacle, be.class));
  }

  public List getCells(YRectangle _yRectangle)
  {
    return delegee.a((Rect) GraphBase.unwrap(_yRectangle, Rect.class));
  }

  public YRectangle getBounds()
  {
    return (YRectangle) GraphBase.wrap(delegee.a(), YRectangle.class);
  }
}
