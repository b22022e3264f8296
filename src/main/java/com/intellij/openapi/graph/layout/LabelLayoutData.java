package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;

public interface LabelLayoutData {
  void setBounds(OrientedRectangle _orientedRectangle);
  OrientedRectangle getBounds();
  void setSize(double _v, double _v1);
  double getWidth();
  double getHeight();
  void setLocation(double _v, double _v1);
  double getX();
  double getY();
  /**
   * Placement is a raw byte. A PreferredPlacementDescriptor is set separately, alongside it.
   */
  void setPreferredPlacement(byte _b);
  byte getPreferredPlacement();
  void setPreferredPlacementDescriptor(PreferredPlacementDescriptor _preferredPlacementDescriptor);
  PreferredPlacementDescriptor getPreferredPlacementDescriptor();
}
