package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.NodeMap;

public interface DrawingEmbedder {
  void setPlanarInformation(PlanarInformation _planarInformation);
  void setNoLayoutEdgeMap(EdgeMap _edgeMap);
  void setNoLayoutNodeMap(NodeMap _nodeMap);
  void setKeepBends(boolean _b);
  boolean getKeepBends();
  /**
   * embed takes no arguments, so the planar information, both maps and the bend flag are set
   * before it is called.
   */
  void embed();
  void dispose();
}
