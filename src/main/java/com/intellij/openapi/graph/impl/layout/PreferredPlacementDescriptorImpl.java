package com.intellij.openapi.graph.impl.layout;

import app.geom.PlacementDescriptorModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.PreferredPlacementDescriptor;

/**
 * Shows where an edge label would rather lie as a PreferredPlacementDescriptor.
 */
public class PreferredPlacementDescriptorImpl extends GraphBase implements PreferredPlacementDescriptor {
  /**
   * Adds no methods; it only hands the placement model to GraphBase.
   */
  public PreferredPlacementDescriptorImpl(final PlacementDescriptorModel delegee) {
    super(delegee);
  }
}
