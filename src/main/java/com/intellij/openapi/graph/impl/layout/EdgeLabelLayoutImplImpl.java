package com.intellij.openapi.graph.impl.layout;

import app.geom.ab;
import app.geom.av;
import app.geom.b4;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.PreferredPlacementDescriptor;

/**
 * Edge-specific layer over LabelLayoutImplImpl. It keeps its own b4-typed reference for the
 * edge-only calls.
 */
public class EdgeLabelLayoutImplImpl extends LabelLayoutImplImpl implements com.intellij.openapi.graph.layout.EdgeLabelLayoutImpl {
  private final b4 delegate4;

  public EdgeLabelLayoutImplImpl(final b4 delegee) {
    super(delegee);
    this.delegate4 = delegee;
  }

  public EdgeLabelModel getLabelModel() {
    return (EdgeLabelModel) GraphBase.wrap(delegate4.a(), EdgeLabelModel.class);
  }

  public void setEdgeLabelModel(final EdgeLabelModel _edgeLabelModel) {
    delegate4.a((ab) GraphBase.unwrap(_edgeLabelModel, ab.class));
  }

  /**
   * The byte is forwarded unchanged, and no range check happens here.
   */
  public void setPreferredPlacement(final byte _b) {
    delegate4.a(_b);
  }

  public byte getPreferredPlacement() {
    return delegate4.a_4();
  }

  /**
   * The descriptor setter and the byte placement setter reach different delegate methods. How the
   * two interact is left to the delegate.
   */
  public void setPreferredPlacementDescriptor(final PreferredPlacementDescriptor _preferredPlacementDescriptor) {
    delegate4.a((av) GraphBase
        .unwrap(_preferredPlacementDescriptor, av.class));
  }

  public PreferredPlacementDescriptor getPreferredPlacementDescriptor() {
    return (PreferredPlacementDescriptor) GraphBase.wrap(delegate4.b(),
        PreferredPlacementDescriptor.class);
  }
}
