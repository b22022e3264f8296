package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.geom.YRectangle;

public interface LabelCandidate {
  double getCustomProfit();
  void setCustomProfit(double _v);
  Object getModelParameter();
  YPoint getLocation();
  YDimension getSize();
  double getX();
  double getY();
  double getWidth();
  double getHeight();
  YRectangle getBoundingBox();
  OrientedRectangle getBox();
  LabelLayout getOwner();
  boolean isInternal();
  /**
   * propagate has a matching isPropagated query.
   */
  void propagate();
  void setNodeOverlapPenalty(double _v);
  void setEdgeOverlapPenalty(double _v);
  double getNodeOverlapPenalty();
  double getEdgeOverlapPenalty();
  /**
   * The combined overlap penalty is read-only here, while the node and edge penalties each have
   * their own setter.
   */
  double getOverlapPenalty();
  Object getParameter();
  boolean isPropagated();
}
