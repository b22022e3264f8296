/*
 * Presents an EdgeLabelLayoutModel as an EdgeLabelLayout. Each query is forwarded to the model,
 * results are converted with GraphBase.wrap and arguments with GraphBase.unwrap. Both box getters
 * read the same absolute box from the model.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.EdgeLabelLayoutModel;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.PreferredPlacementDescriptor;

public class EdgeLabelLayoutImpl extends GraphBase implements EdgeLabelLayout {
  private final EdgeLabelLayoutModel delegate;

  public EdgeLabelLayoutImpl(final EdgeLabelLayoutModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public YRectangle getBox() {
    // Returns the result of getBounds on the absolute box rather than the box itself, unlike
    // getOrientedBox. A null absolute box makes this line throw NullPointerException.
    return (YRectangle) GraphBase.wrap(delegate.getAbsoluteBox().getBounds(), YRectangle.class);
  }

  public OrientedRectangle getOrientedBox() {
    return (OrientedRectangle) GraphBase.wrap(delegate.getAbsoluteBox(), OrientedRectangle.class);
  }

  public Object getModelParameter() {
    // The parameter is untyped, so it is wrapped against Object.class and the caller gets whatever
    // GraphBase.wrap yields.
    return GraphBase.wrap(delegate.getParameter(), Object.class);
  }

  public void setModelParameter(final Object _o) {
    // The caller's value goes through GraphBase.unwrap before the model stores it, mirroring
    // getModelParameter.
    delegate.setParameter(GraphBase.unwrap(_o, Object.class));
  }

  public EdgeLabelModel getLabelModel() {
    return (EdgeLabelModel) GraphBase.wrap(delegate.getLabelModel(), EdgeLabelModel.class);
  }

  public PreferredPlacementDescriptor getPreferredPlacementDescriptor() {
    return (PreferredPlacementDescriptor) GraphBase.wrap(delegate.getPreferredPlacementDescriptor(), PreferredPlacementDescriptor.class);
  }
}
