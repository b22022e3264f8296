package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.geom.YPoint;
import java.util.List;

public interface LabelSnapContext extends AbstractSnapContext {
  void cleanUp();
  /**
   * Each initialize method takes a point together with the label being moved.
   */
  void initializeEdgeLabelMove(YPoint _yPoint, EdgeLabel _edgeLabel);
  void initializeNodeLabelMove(YPoint _yPoint, NodeLabel _nodeLabel);
  YPoint adjustMouseCoordinates(YPoint _yPoint);
  /**
   * The overload with a raw list takes that list in addition to the point.
   */
  YPoint adjustMouseCoordinates(List _list, YPoint _yPoint);
  /**
   * Node labels and edge labels keep separate snap distances.
   */
  double getNodeLabelSnapDistance();
  void setNodeLabelSnapDistance(double _v);
  double getEdgeLabelSnapDistance();
  void setEdgeLabelSnapDistance(double _v);
}
