/*
 * Extends the generic label layout adapter with edge-specific members, forwarding label model and
 * preferred placement calls to an EdgeLabelLayoutImplDelegate. Preferred placement can be set and
 * read both as a raw byte and as a descriptor object. These are separate delegate calls, and the
 * adapter keeps no state linking them.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.EdgeLabelLayoutImplDelegate;
import app.geom.PlacementDescriptorModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.PreferredPlacementDescriptor;

public class EdgeLabelLayoutImplImpl extends LabelLayoutImplImpl implements com.intellij.openapi.graph.layout.EdgeLabelLayoutImpl {
  /**
   * Kept beside the reference given to the superclass so edge-only delegate methods are reachable
   * without a cast.
   */
  private final EdgeLabelLayoutImplDelegate delegate4;

  public EdgeLabelLayoutImplImpl(final EdgeLabelLayoutImplDelegate delegee) {
    super(delegee);
    this.delegate4 = delegee;
  }

  public EdgeLabelModel getLabelModel() {
    return (EdgeLabelModel) GraphBase.wrap(delegate4.getLabelModel(), EdgeLabelModel.class);
  }

  public void setEdgeLabelModel(final EdgeLabelModel _edgeLabelModel) {
    // The setter's name differs from getLabelModel. The type is fully qualified because the
    // imported interface EdgeLabelModel has the same simple name.
    delegate4.setEdgeLabelModel((app.geom.EdgeLabelModel) GraphBase.unwrap(_edgeLabelModel, app.geom.EdgeLabelModel.class));
  }

  public void setPreferredPlacement(final byte _b) {
    // The byte is forwarded unchecked; which values are accepted is up to the delegate.
    delegate4.setPreferredPlacement(_b);
  }

  public byte getPreferredPlacement() {
    return delegate4.getPreferredPlacement();
  }

  public void setPreferredPlacementDescriptor(final PreferredPlacementDescriptor _preferredPlacementDescriptor) {
    // The descriptor is unwrapped to PlacementDescriptorModel, the type the delegate's setter
    // takes.
    delegate4.setPreferredPlacementDescriptor((PlacementDescriptorModel) GraphBase
        .unwrap(_preferredPlacementDescriptor, PlacementDescriptorModel.class));
  }

  public PreferredPlacementDescriptor getPreferredPlacementDescriptor() {
    return (PreferredPlacementDescriptor) GraphBase.wrap(delegate4.getPreferredPlacementDescriptor(),
        PreferredPlacementDescriptor.class);
  }
}
