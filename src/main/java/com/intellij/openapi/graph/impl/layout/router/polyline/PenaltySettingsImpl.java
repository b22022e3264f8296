/*
 * Exposes a delegate's penalty values under the public PenaltySettings names. Each public getter
 * and setter pair forwards to one and the same delegate property. Nothing is stored or checked in
 * this class, and createCopy returns the delegate's copy wrapped as the public type.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;


import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

/**
 * Getters and setters forward to the delegate's penalties under their own names: the edge length
 * penalty is its segment penalty, the bend penalty its shift penalty, the edge crossing penalty its
 * edge bend penalty, the edge label crossing penalty its cross penalty, the node and group node
 * distance penalties its gap and overlap penalties, the monotony penalty its reverse penalty.
 */
public class PenaltySettingsImpl extends GraphBase implements PenaltySettings
{
  /**
   * All reads and writes go to this delegate, whose property names differ from the public ones;
   * the mappings are given in the class comment and beside the getters below.
   */
  private final app.layout.segment.PenaltySettings penaltySettingsDelegate;

  public PenaltySettingsImpl(final app.layout.segment.PenaltySettings delegee)
  {
    super(delegee);
    this.penaltySettingsDelegate = delegee;
  }


  public double getEdgeLengthPenalty()
  {
    return penaltySettingsDelegate.getSegmentPenalty();
  }


  public void setEdgeLengthPenalty(double _v)
  {
    // Setters pass the value on with no range check in this class, so negative or NaN values reach
    // the delegate as given.
    penaltySettingsDelegate.setSegmentPenalty(_v);
  }


  public double getBendPenalty()
  {
    return penaltySettingsDelegate.getShiftPenalty();
  }


  public void setBendPenalty(double _v)
  {
    penaltySettingsDelegate.setShiftPenalty(_v);
  }


  /**
   * Despite the delegate's name, this is not the bend penalty: getBendPenalty uses the shift
   * penalty instead.
   */
  public double getEdgeCrossingPenalty()
  {
    return penaltySettingsDelegate.getEdgeBendPenalty();
  }


  public void setEdgeCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.setEdgeBendPenalty(_v);
  }


  /**
   * Node crossing maps to the delegate's width penalty.
   */
  public double getNodeCrossingPenalty()
  {
    return penaltySettingsDelegate.getWidthPenalty();
  }


  public void setNodeCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.setWidthPenalty(_v);
  }


  /**
   * Group node crossing maps to the delegate's cost penalty.
   */
  public double getGroupNodeCrossingPenalty()
  {
    return penaltySettingsDelegate.getCostPenalty();
  }


  public void setGroupNodeCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.setCostPenalty(_v);
  }


  /**
   * Node label crossing maps to the delegate's weight penalty.
   */
  public double getNodeLabelCrossingPenalty()
  {
    return penaltySettingsDelegate.getWeightPenalty();
  }


  public void setNodeLabelCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.setWeightPenalty(_v);
  }


  public double getEdgeLabelCrossingPenalty()
  {
    return penaltySettingsDelegate.getCrossPenalty();
  }


  public void setEdgeLabelCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.setCrossPenalty(_v);
  }


  public double getMinimalNodeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.getGapPenalty();
  }


  public void setMinimalNodeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.setGapPenalty(_v);
  }


  public double getMinimalGroupNodeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.getOverlapPenalty();
  }


  public void setMinimalGroupNodeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.setOverlapPenalty(_v);
  }


  /**
   * Minimal edge-to-edge distance maps to the delegate's parallel penalty.
   */
  public double getMinimalEdgeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.getParallelPenalty();
  }


  public void setMinimalEdgeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.setParallelPenalty(_v);
  }


  /**
   * Minimal node corner distance maps to the delegate's shape penalty.
   */
  public double getMinimalNodeCornerDistancePenalty()
  {
    return penaltySettingsDelegate.getShapePenalty();
  }


  public void setMinimalNodeCornerDistancePenalty(double _v)
  {
    penaltySettingsDelegate.setShapePenalty(_v);
  }


  /**
   * Minimal first and last segment length maps to the delegate's stub penalty.
   */
  public double getMinimalFirstLastSegmentLengthPenalty()
  {
    return penaltySettingsDelegate.getStubPenalty();
  }


  public void setMinimalFirstLastSegmentLengthPenalty(double _v)
  {
    penaltySettingsDelegate.setStubPenalty(_v);
  }


  /**
   * Bends inside the node-to-edge distance map to the delegate's jog penalty.
   */
  public double getBendsInNodeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.getJogPenalty();
  }


  public void setBendsInNodeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.setJogPenalty(_v);
  }


  public double getMonotonyViolationPenalty()
  {
    return penaltySettingsDelegate.getReversePenalty();
  }


  public void setMonotonyViolationPenalty(double _v)
  {
    penaltySettingsDelegate.setReversePenalty(_v);
  }


  /**
   * Partition grid cell reentrance maps to the delegate's step penalty.
   */
  public double getPartitionGridCellReentrancePenalty()
  {
    return penaltySettingsDelegate.getStepPenalty();
  }


  public void setPartitionGridCellReentrancePenalty(double _v)
  {
    penaltySettingsDelegate.setStepPenalty(_v);
  }


  /**
   * Port violation maps to the delegate's turn penalty.
   */
  public double getPortViolationPenalty()
  {
    return penaltySettingsDelegate.getTurnPenalty();
  }


  public void setPortViolationPenalty(double _v)
  {
    penaltySettingsDelegate.setTurnPenalty(_v);
  }


  /**
   * Invalid edge grouping maps to the delegate's wide penalty.
   */
  public double getInvalidEdgeGroupingPenalty()
  {
    return penaltySettingsDelegate.getWidePenalty();
  }


  public void setInvalidEdgeGroupingPenalty(double _v)
  {
    penaltySettingsDelegate.setWidePenalty(_v);
  }


  /**
   * Single-side self loop maps to the delegate's length penalty; this is not the edge length
   * penalty, which uses the segment penalty.
   */
  public double getSingleSideSelfLoopPenalty()
  {
    return penaltySettingsDelegate.getLengthPenalty();
  }


  public void setSingleSideSelfLoopPenalty(double _v)
  {
    penaltySettingsDelegate.setLengthPenalty(_v);
  }


  public PenaltySettings createCopy()
  {
    // The copy is made by the delegate's copy method and then wrapped; whether it shares any state
    // with this instance depends on the delegate.
    return (PenaltySettings) GraphBase.wrap(penaltySettingsDelegate.copy(), PenaltySettings.class);
  }
}
