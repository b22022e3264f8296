package com.intellij.openapi.graph.layout.partial;

import com.intellij.openapi.graph.layout.AbstractLayoutStage;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;

/**
 * Several strategies are raw bytes: positioning, component assignment, edge routing and layout
 * orientation.
 */
public interface PartialLayouter extends AbstractLayoutStage {
  long getMaximalDuration();
  void setMaximalDuration(long _l);
  boolean isRouteInterEdgesImmediatelyEnabled();
  void setRouteInterEdgesImmediatelyEnabled(boolean _b);
  boolean isPackComponentsEnabled();
  void setPackComponentsEnabled(boolean _b);
  boolean isFixedGroupResizingEnabled();
  void setFixedGroupResizingEnabled(boolean _b);
  byte getPositioningStrategy();
  void setPositioningStrategy(byte _b);
  /**
   * The minimal node distance is an int, unlike the double spacing values on the other stages.
   */
  int getMinimalNodeDistance();
  void setMinimalNodeDistance(int _i);
  boolean isConsiderNodeAlignment();
  void setConsiderNodeAlignment(boolean _b);
  byte getComponentAssignmentStrategy();
  void setComponentAssignmentStrategy(byte _b);
  boolean isOrientationOptimizationEnabled();
  void setOrientationOptimizationEnabled(boolean _b);
  /**
   * The edge router can be any Layouter, and it is set independently of the routing strategy byte.
   */
  Layouter getEdgeRouter();
  void setEdgeRouter(Layouter _layouter);
  byte getEdgeRoutingStrategy();
  void setEdgeRoutingStrategy(byte _b);
  byte getLayoutOrientation();
  void setLayoutOrientation(byte _b);
  boolean isMirroringAllowed();
  void setMirroringAllowed(boolean _b);
  void doPartialLayout(LayoutGraph _layoutGraph);

  /**
   * Re-exposes the router package StraightLineEdgeRouter under this name and adds nothing.
   */
  interface StraightLineEdgeRouter extends com.intellij.openapi.graph.layout.router.StraightLineEdgeRouter {
  }
}
