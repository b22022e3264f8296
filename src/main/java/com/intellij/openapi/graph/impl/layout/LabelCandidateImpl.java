/*
 * Adapts a LabelCandidateModel to the LabelCandidate interface. Primitive values and flags pass
 * straight through. Geometry (location, size, bounding box and oriented box), the owning label
 * layout and both parameters are wrapped into API types. Penalty and profit setters write to the
 * delegate and the getters read them back from it, and toString returns the delegate's text.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelCandidateModel;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelCandidate;
import com.intellij.openapi.graph.layout.LabelLayout;

public class LabelCandidateImpl extends GraphBase implements LabelCandidate {
  private final LabelCandidateModel delegate;

  public LabelCandidateImpl(LabelCandidateModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }


  public double getCustomProfit() {
    return delegate.getCustomProfit();
  }

  public void setCustomProfit(double _v) {
    delegate.setCustomProfit(_v);
  }

  /**
   * Wrapped with Object as the target type, so callers get whatever wrap yields for the delegate's
   * model parameter and must cast it themselves.
   */
  public Object getModelParameter() {
    return wrap(delegate.getModelParameter(),Object.class);
  }

  public YPoint getLocation() {
    return (YPoint) wrap(delegate.getLocation(),YPoint.class);
  }

  public YDimension getSize() {
    return (YDimension) wrap(delegate.getSize(),YDimension.class);
  }

  public double getX() {
    return delegate.getX();
  }

  public double getY() {
    return delegate.getY();
  }

  public double getWidth() {
    return delegate.getWidth();
  }

  public double getHeight() {
    return delegate.getHeight();
  }

  /**
   * getBoundingBox returns a YRectangle while getBox returns an OrientedRectangle; each comes from
   * its own delegate method.
   */
  public YRectangle getBoundingBox() {
    return (YRectangle) wrap(delegate.getBoundingBox(),YRectangle.class);
  }

  public OrientedRectangle getBox() {
    return (OrientedRectangle) wrap(delegate.getBox(),OrientedRectangle.class);
  }

  public LabelLayout getOwner() {
    return (LabelLayout) wrap(delegate.getOwner(),LabelLayout.class);
  }

  public boolean isInternal() {
    return delegate.isInternal();
  }

  /**
   * The propagation state set here is read back through isPropagated, and both calls go to the
   * delegate.
   */
  public void propagate() {
    delegate.propagate();
  }

  public void setNodeOverlapPenalty(double _v) {
    delegate.setNodeOverlapPenalty(_v);
  }

  public void setEdgeOverlapPenalty(double _v) {
    delegate.setEdgeOverlapPenalty(_v);
  }

  public double getNodeOverlapPenalty() {
    return delegate.getNodeOverlapPenalty();
  }

  public double getEdgeOverlapPenalty() {
    return delegate.getEdgeOverlapPenalty();
  }

  /**
   * The combined overlap penalty comes from the delegate alone; no sum of the node and edge
   * penalties is computed here.
   */
  public double getOverlapPenalty() {
    return delegate.getOverlapPenalty();
  }

  public Object getParameter() {
    return wrap(delegate.getParameter(),Object.class);
  }

  public boolean isPropagated() {
    return delegate.isPropagated();
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

}
