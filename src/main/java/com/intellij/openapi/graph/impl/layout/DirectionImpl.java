/*
 * Adapts a DirectionModel to the Direction API. The turn and mirror queries return the model's
 * results wrapped as Direction, while the boolean, integer and text queries pass straight through.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.DirectionModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;

public class DirectionImpl extends GraphBase
  implements Direction
{
  private final DirectionModel direction;

  public DirectionImpl(DirectionModel delegate)
  {
    super(delegate);

    this.direction = delegate;
  }

  /**
   * Each rotation returns a wrapped Direction, so calls can be chained, as in
   * getTurnCW().getTurnCW().
   */
  public Direction getTurnCW() {
    return (Direction)GraphBase.wrap(this.direction.getTurnCW(), Direction.class);
  }

  public Direction getTurnCCW() {
    return (Direction)GraphBase.wrap(this.direction.getTurnCCW(), Direction.class);
  }

  public Direction getMirror() {
    return (Direction)GraphBase.wrap(this.direction.getMirror(), Direction.class);
  }

  public boolean isHorizontal() {
    return this.direction.isHorizontal();
  }

  public boolean isVertical() {
    return this.direction.isVertical();
  }

  public int getDirection() {
    return this.direction.getDirection();
  }

  /**
   * The text comes from the model, so printing the wrapper shows the model's form.
   */
  @Override
  public String toString() {
    return this.direction.toString();
  }
}
