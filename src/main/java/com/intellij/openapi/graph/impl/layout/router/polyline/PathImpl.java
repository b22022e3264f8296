/*
 * Exposes a delegate Route as the public Path: the edge it belongs to, its cost, and its sequence
 * of cell entrances, which can be read and replaced by position, with values converted between
 * public and delegate types on the way in and out.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Route;
import app.layout.segment.PathItem;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.Path;

public class PathImpl extends GraphBase implements Path
{
  private final Route pathDelegate;

  public PathImpl(final Route delegee)
  {
    super(delegee);
    this.pathDelegate = delegee;
  }


  public com.intellij.openapi.graph.base.Edge getEdge()
  {
    // The edge is found through the static Route.edgeOf rather than an instance method on the
    // route, then wrapped as a public Edge.
    return (com.intellij.openapi.graph.base.Edge) GraphBase.wrap(Route.edgeOf(pathDelegate), com.intellij.openapi.graph.base.Edge.class);
  }


  public double getCost()
  {
    return pathDelegate.getCost();
  }


  public CellEntrance getEntrance(int _i)
  {
    return (CellEntrance) GraphBase.wrap(pathDelegate.getEntrance(_i), CellEntrance.class);
  }


  public void setEntrance(int _i, CellEntrance _cellEntrance)
  {
    // The public entrance is unwrapped and cast to PathItem before the delegate stores it; if
    // unwrap yields anything else, the cast throws ClassCastException.
    pathDelegate.setEntrance(_i, (PathItem) GraphBase.unwrap(_cellEntrance, PathItem.class));
  }


  public int positionOf(CellEntrance _cellEntrance)
  {
    return pathDelegate.positionOf((PathItem) GraphBase.unwrap(_cellEntrance, PathItem.class));
  }


  public int length()
  {
    return pathDelegate.length();
  }


  @Override
  public String toString()
  {
    // The text comes from the delegate route, not from this wrapper.
    return pathDelegate.toString();
  }
}
