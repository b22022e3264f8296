package com.intellij.openapi.graph.layout.planar;

public interface CombinatorialEmbedder {
  void setPlanarInformation(PlanarInformation _planarInformation);
  void setUseEdgeRerouting(boolean _b);
  boolean getUseEdgeRerouting();
  void setUseBiconnectedComponents(boolean _b);
  boolean getUseBiconnectedComponents();
  void setUseFaceMaximization(boolean _b);
  boolean getUseFaceMaximization();
  void setRerouteIterations(int _i);
  int getRerouteIterations();
  void setUseRandomization(boolean _b);
  boolean getUseRandomization();
  int getPlanarSubgraphRandomizationIterations();
  void setPlanarSubgraphRandomizationIterations(int _i);
  int getSubgraphTime();
  int getRoutingTime();
  int getReroutingTime();
  /**
   * embed takes no arguments, so the planar information and all options come through the setters
   * before it is called.
   */
  void embed();
  void dispose();
}
