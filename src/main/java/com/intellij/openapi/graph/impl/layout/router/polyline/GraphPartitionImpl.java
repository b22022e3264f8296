/*
 * Lets path search code query a routing partition. init hands the delegate a search configuration.
 * Callers can then ask for a cell's neighbors, nodes and obstacles, for the cells covering a node
 * or a rectangle, and for the overall bounds. Listener registration and removal, the three cell
 * callbacks and clear all go straight to the delegate. Obstacles are created from a rectangle and
 * a data object and looked up again by that data object.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.Rect;
import app.treemap.GraphNode;
import app.layout.segment.SearchConfiguration;
import app.layout.segment.Cell;
import app.layout.segment.DecompositionListener;
import app.layout.segment.RoutingContext;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

/**
 * Presents a RoutingContext as a GraphPartition. Cell, node, rectangle and listener arguments
 * are unwrapped to delegate types, and single-object results are wrapped.
 */
public class GraphPartitionImpl extends GraphBase implements GraphPartition
{
  private final RoutingContext delegate;

  public GraphPartitionImpl(final RoutingContext delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    // The listener is unwrapped to DecompositionListener before registering; removal below unwraps
    // the same way.
    delegate.addDecompositionListener((DecompositionListener)unwrap(_listener,DecompositionListener.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegate.removeDecompositionListener((DecompositionListener)unwrap(_listener,DecompositionListener.class));
  }

  public void init(PathSearchConfiguration _pathSearchConfiguration)
  {
    delegate.init((SearchConfiguration)unwrap(_pathSearchConfiguration,SearchConfiguration.class));
  }

  public List getNeighbors(PartitionCell _partitionCell)
  {
    // List results here and below are returned as the delegate gives them, without wrapping their
    // elements.
    return delegate.neighbors((Cell)unwrap(_partitionCell,Cell.class));
  }

  public List getNodes(PartitionCell _partitionCell)
  {
    return delegate.nodes((Cell)unwrap(_partitionCell,Cell.class));
  }

  public List getObstacles(PartitionCell _partitionCell)
  {
    return delegate.obstacles((Cell)unwrap(_partitionCell,Cell.class));
  }

  /**
   * Overload chosen at compile time by argument type: a Node goes to cellsOf, while a YRectangle
   * goes to cellsIn below.
   */
  public List getCells(Node _node)
  {
    return delegate.cellsOf((GraphNode)unwrap(_node,GraphNode.class));
  }

  public List getCells(YRectangle _yRectangle)
  {
    return delegate.cellsIn((Rect)unwrap(_yRectangle,Rect.class));
  }

  /**
   * The delegate's bounds are wrapped as a YRectangle on each call.
   */
  public YRectangle getBounds()
  {
    return (YRectangle)wrap(delegate.bounds(),YRectangle.class);
  }

  public void clear()
  {
    delegate.clear();
  }

  /**
   * Cell events arriving here are passed back into the delegate's own cell callbacks, with only
   * the cell unwrapped.
   */
  public void onCellSubdivided(PartitionCell _partitionCell, List _list)
  {
    delegate.cellSubdivided((Cell)unwrap(_partitionCell,Cell.class),_list);
  }

  public void onCellFinalized(PartitionCell _partitionCell)
  {
    delegate.cellFinalized((Cell)unwrap(_partitionCell,Cell.class));
  }

  public void onCellCreated(PartitionCell _partitionCell)
  {
    delegate.cellCreated((Cell)unwrap(_partitionCell,Cell.class));
  }

  public Obstacle createObstacle(YRectangle _yRectangle, Object _o)
  {
    // The rectangle and the data are both unwrapped; getObstacle unwraps its key with the same
    // target class, so one data object reaches the delegate in the same form in both methods.
    return (Obstacle)wrap(delegate.createObstacle((Rect)unwrap(_yRectangle,Rect.class),unwrap(_o,Object.class)),Obstacle.class);
  }

  public Obstacle getObstacle(Object _o)
  {
    return (Obstacle)wrap(delegate.obstacleFor(unwrap(_o,Object.class)),Obstacle.class);
  }
}
