package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.layout.AbstractLayoutStage;
import java.util.Comparator;
import java.util.List;

/**
 * Router settings: timing, polyline mode, rerouting, scope, labels, grid and distances.
 */
public interface EdgeRouter extends AbstractLayoutStage {
  long getMaximumDuration();
  void setMaximumDuration(long _l);
  /**
   * The default descriptor has a getter but no setter.
   */
  EdgeLayoutDescriptor getDefaultEdgeLayoutDescriptor();
  boolean isPolylineRoutingEnabled();
  void setPolylineRoutingEnabled(boolean _b);
  double getPreferredPolylineSegmentLength();
  void setPreferredPolylineSegmentLength(double _v);
  double getMaximumPolylineSegmentRatio();
  void setMaximumPolylineSegmentRatio(double _v);
  boolean isReroutingEnabled();
  void setReroutingEnabled(boolean _b);
  /**
   * The sphere of action is a raw byte, and the selection keys are untyped Objects.
   */
  void setSphereOfAction(byte _b);
  byte getSphereOfAction();
  Object getSelectedNodesDpKey();
  void setSelectedNodesDpKey(Object _o);
  Object getSelectedEdgesDpKey();
  void setSelectedEdgesDpKey(Object _o);
  /**
   * The edge order comparator is a raw Comparator, so the element types are not checked.
   */
  Comparator getEdgeOrderComparator();
  void setEdgeOrderComparator(Comparator _comparator);
  void setConsiderNodeLabelsEnabled(boolean _b);
  boolean isConsiderNodeLabelsEnabled();
  void setIgnoreInnerNodeLabelsEnabled(boolean _b);
  boolean isIgnoreInnerNodeLabelsEnabled();
  void setConsiderEdgeLabelsEnabled(boolean _b);
  boolean isConsiderEdgeLabelsEnabled();
  Grid getGrid();
  void setGrid(Grid _grid);
  void setMinimalNodeToEdgeDistance(double _v);
  double getMinimalNodeToEdgeDistance();
  /**
   * Registered extensions come back as untyped Lists.
   */
  List getRegisteredPartitionExtensions();
  List getRegisteredPathSearchExtensions();
  GraphPartition getPartition();
}
