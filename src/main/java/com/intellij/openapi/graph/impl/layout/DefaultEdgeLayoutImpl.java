/*
 * Adapts a MutablePath to the DefaultEdgeLayout API, exposing an edge's indexed points together
 * with its source and target points. Coordinates pass as raw doubles. Points cross the boundary as
 * YPoint on the API side and as PointD on the model side.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.MutablePath;
import app.geom.PointD;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultEdgeLayout;

public class DefaultEdgeLayoutImpl extends GraphBase
  implements DefaultEdgeLayout
{
  private final MutablePath edgeLayout;

  public DefaultEdgeLayoutImpl(MutablePath delegate)
  {
    super(delegate);

    this.edgeLayout = delegate;
  }

  public int pointCount() {
    return this.edgeLayout.pointCount();
  }

  /**
   * The index _i is passed to the model unchecked; pointCount gives the count to stay within.
   */
  public YPoint getPoint(int _i) {
    return (YPoint)GraphBase.wrap(this.edgeLayout.getPoint(_i), YPoint.class);
  }

  public void setPoint(int _i, double _v, double _v1) {
    this.edgeLayout.setPoint(_i, _v, _v1);
  }

  public void addPoint(double _v, double _v1) {
    this.edgeLayout.addPoint(_v, _v1);
  }

  public void clearPoints() {
    this.edgeLayout.clearPoints();
  }

  public YPoint getSourcePoint() {
    return (YPoint)GraphBase.wrap(this.edgeLayout.getSourcePoint(), YPoint.class);
  }

  public YPoint getTargetPoint() {
    return (YPoint)GraphBase.wrap(this.edgeLayout.getTargetPoint(), YPoint.class);
  }

  /**
   * The YPoint is unwrapped as a PointD before the model receives it; setTargetPoint does the
   * same.
   */
  public void setSourcePoint(YPoint _yPoint) {
    this.edgeLayout.setSourcePoint(
      (PointD)GraphBase.unwrap(
      _yPoint
      , 
      PointD.class
      ));
  }

  public void setTargetPoint(YPoint _yPoint) {
    this.edgeLayout.setTargetPoint(
      (PointD)GraphBase.unwrap(
      _yPoint
      , 
      PointD.class
      ));
  }
}
