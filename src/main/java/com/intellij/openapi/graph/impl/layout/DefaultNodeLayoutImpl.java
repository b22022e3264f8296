/*
 * Adapts a NodeLayoutModel to the DefaultNodeLayout API, forwarding changes and queries of
 * position and size as raw doubles with no wrapping.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.NodeLayoutModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultNodeLayout;

public class DefaultNodeLayoutImpl extends GraphBase
  implements DefaultNodeLayout
{
  private final NodeLayoutModel nodeLayout;

  public DefaultNodeLayoutImpl(NodeLayoutModel delegate)
  {
    super(delegate);

    this.nodeLayout = delegate;
  }

  /**
   * Location here means the minimum corner: it maps to setMin, matching getX and getY, which read
   * getMinX and getMinY.
   */
  public void setLocation(double _v, double _v1) {
    this.nodeLayout.setMin(_v, _v1);
  }

  /**
   * Sets the centre rather than the corner; how this moves the minimum corner is decided by the
   * model.
   */
  public void setCenter(double _v, double _v1) {
    this.nodeLayout.setCenter(_v, _v1);
  }

  public void setSize(double _v, double _v1) {
    this.nodeLayout.setSize(_v, _v1);
  }

  public void setHeight(double _v) {
    this.nodeLayout.setHeight(_v);
  }

  public void setWidth(double _v) {
    this.nodeLayout.setWidth(_v);
  }

  public void setX(double _v) {
    this.nodeLayout.setX(_v);
  }

  public void setY(double _v) {
    this.nodeLayout.setY(_v);
  }

  public double getHeight() {
    return this.nodeLayout.getHeight();
  }

  public double getWidth() {
    return this.nodeLayout.getWidth();
  }

  public double getX() {
    return this.nodeLayout.getMinX();
  }

  public double getY() {
    return this.nodeLayout.getMinY();
  }
}
