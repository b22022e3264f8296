/*
 * Adapts a LabelLayoutDataModel to LabelLayoutData. Bounds are unwrapped to Transform and wrapped
 * back as OrientedRectangle, size and location go over as two doubles each, and the preferred
 * placement is offered both as a byte and as a descriptor object. Every call goes straight to the
 * delegate, so all state lives there.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelLayoutDataModel;
import app.geom.PlacementDescriptorModel;
import app.geom.Transform;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutData;
import com.intellij.openapi.graph.layout.PreferredPlacementDescriptor;

public class LabelLayoutDataImpl extends GraphBase implements LabelLayoutData {
  private final LabelLayoutDataModel delegate;

  public LabelLayoutDataImpl(LabelLayoutDataModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The oriented rectangle is unwrapped to Transform, which is the delegate's type for oriented
   * bounds; getBounds wraps it back.
   */
  public void setBounds(OrientedRectangle _orientedRectangle) {
    delegate.setBounds((Transform) unwrap(_orientedRectangle,Transform.class));
  }

  public OrientedRectangle getBounds() {
    return (OrientedRectangle) wrap(delegate.getBounds(),OrientedRectangle.class);
  }

  public void setSize(double _v, double _v1) {
    delegate.setSize(_v,_v1);
  }

  public double getWidth() {
    return delegate.getWidth();
  }

  public double getHeight() {
    return delegate.getHeight();
  }

  public void setLocation(double _v, double _v1) {
    delegate.setLocation(_v,_v1);
  }

  public double getX() {
    return delegate.getX();
  }

  public double getY() {
    return delegate.getY();
  }

  /**
   * The byte form and the descriptor form use separate delegate methods; whether setting one
   * changes the other depends on the delegate.
   */
  public void setPreferredPlacement(byte _b) {
    delegate.setPreferredPlacement(_b);
  }

  public byte getPreferredPlacement() {
    return delegate.getPreferredPlacement();
  }

  public void setPreferredPlacementDescriptor(PreferredPlacementDescriptor _preferredPlacementDescriptor) {
    delegate.setPreferredPlacementDescriptor((PlacementDescriptorModel) unwrap(_preferredPlacementDescriptor,PlacementDescriptorModel.class));
  }

  public PreferredPlacementDescriptor getPreferredPlacementDescriptor() {
    return (PreferredPlacementDescriptor) wrap(delegate.getPreferredPlacementDescriptor(),PreferredPlacementDescriptor.class);
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

}
