/*
 * Exposes an ObstacleDecomposition, which relates cells and obstacles inside a bounding rectangle,
 * as a DynamicObstacleDecomposition. init hands over an obstacle list and the bounds. After that,
 * cells can be queried for neighbors and obstacles, obstacles for their cells, and a rectangle for
 * the cells it covers; clear is forwarded unchanged. Three cost weights are read and written
 * straight through. Listener registration unwraps to DecompositionListener, just as in the plain
 * dynamic decomposition.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.Rect;
import app.layout.segment.Cell;
import app.layout.segment.DecompositionListener;
import app.layout.segment.ObstacleDecomposition;
import app.layout.segment.SegmentObstacle;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.DynamicObstacleDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class DynamicObstacleDecompositionImpl extends GraphBase implements DynamicObstacleDecomposition
{
  private final ObstacleDecomposition delegee;

  public DynamicObstacleDecompositionImpl(final ObstacleDecomposition delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * Cost values are doubles passed through unchanged with no range check here; the two unbalanced
   * costs below follow the same pattern.
   */
  public double getCutObstacleCost()
  {
    return delegee.getCutObstacleCost();
  }

  public void setCutObstacleCost(double _v)
  {
    delegee.setCutObstacleCost(_v);
  }

  public double getUnbalancedObstaclesCost()
  {
    return delegee.getUnbalancedObstaclesCost();
  }

  public void setUnbalancedObstaclesCost(double _v)
  {
    delegee.setUnbalancedObstaclesCost(_v);
  }

  public double getUnbalancedRatioCost()
  {
    return delegee.getUnbalancedRatioCost();
  }

  public void setUnbalancedRatioCost(double _v)
  {
    delegee.setUnbalancedRatioCost(_v);
  }

  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegee.addDecompositionListener((DecompositionListener) GraphBase.unwrap(_listener, DecompositionListener.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegee.removeDecompositionListener((DecompositionListener) GraphBase.unwrap(_listener, DecompositionListener.class));
  }

  public void init(List _list, YRectangle _yRectangle)
  {
    // Only the bounds are unwrapped; the obstacle list is passed as given, so its elements must
    // already be in the form the delegate expects.
    delegee.init(_list, (Rect) GraphBase.unwrap(_yRectangle, Rect.class));
  }

  public void clear()
  {
    delegee.clear();
  }

  /**
   * The returned list comes straight from the delegate and is not wrapped here, so its elements
   * are not converted to PartitionCell; the same holds for the obstacle and cell lists below.
   */
  public List getNeighbors(PartitionCell _partitionCell)
  {
    return delegee.neighbors((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }

  public List getObstacles(PartitionCell _partitionCell)
  {
    return delegee.obstacles((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }

  /**
   * The two getCells overloads choose the delegate call by argument type: an Obstacle maps to
   * cellsOfObstacle and a YRectangle maps to cellsIn.
   */
  public List getCells(Obstacle _obstacle)
  {
    return delegee.cellsOfObstacle((SegmentObstacle) GraphBase.unwrap(_obstacle, SegmentObstacle.class));
  }

  public List getCells(YRectangle _yRectangle)
  {
    return delegee.cellsIn((Rect) GraphBase.unwrap(_yRectangle, Rect.class));
  }

  public YRectangle getBounds()
  {
    return (YRectangle) GraphBase.wrap(delegee.bounds(), YRectangle.class);
  }
}
