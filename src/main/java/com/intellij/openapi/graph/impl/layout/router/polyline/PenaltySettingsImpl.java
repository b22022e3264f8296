package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.bD;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

/**
 * Getters and setters forward to delegate methods whose names do not match from pair to pair. For
 * example, q() reads the monotony penalty, but q(double) sets the bends-in-distance penalty. Check
 * the delegate method whenever you edit an accessor.
 */
public class PenaltySettingsImpl extends GraphBase implements PenaltySettings
{
  private final bD penaltySettingsDelegate;

  public PenaltySettingsImpl(final bD delegee)
  {
    super(delegee);
    this.penaltySettingsDelegate = delegee;
  }


  /**
   * No range checks happen in this class. Any double, including negative values or NaN, reaches
   * the delegate unchanged.
   */
  public double getEdgeLengthPenalty()
  {
    return penaltySettingsDelegate.s();
  }


  public void setEdgeLengthPenalty(double _v)
  {
    penaltySettingsDelegate.i(_v);
  }


  public double getBendPenalty()
  {
    return penaltySettingsDelegate.d();
  }


  public void setBendPenalty(double _v)
  {
    penaltySettingsDelegate.c(_v);
  }


  public double getEdgeCrossingPenalty()
  {
    return penaltySettingsDelegate.f();
  }


  public void setEdgeCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.k(_v);
  }


  public double getNodeCrossingPenalty()
  {
    return penaltySettingsDelegate.h();
  }


  public void setNodeCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.b(_v);
  }


  public double getGroupNodeCrossingPenalty()
  {
    return penaltySettingsDelegate.t();
  }


  public void setGroupNodeCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.f(_v);
  }


  public double getNodeLabelCrossingPenalty()
  {
    return penaltySettingsDelegate.p();
  }


  public void setNodeLabelCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.d(_v);
  }


  public double getEdgeLabelCrossingPenalty()
  {
    return penaltySettingsDelegate.o();
  }


  public void setEdgeLabelCrossingPenalty(double _v)
  {
    penaltySettingsDelegate.a(_v);
  }


  public double getMinimalNodeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.j();
  }


  public void setMinimalNodeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.l(_v);
  }


  public double getMinimalGroupNodeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.n();
  }


  public void setMinimalGroupNodeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.p(_v);
  }


  public double getMinimalEdgeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.c();
  }


  public void setMinimalEdgeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.m(_v);
  }


  public double getMinimalNodeCornerDistancePenalty()
  {
    return penaltySettingsDelegate.l();
  }


  public void setMinimalNodeCornerDistancePenalty(double _v)
  {
    penaltySettingsDelegate.o(_v);
  }


  public double getMinimalFirstLastSegmentLengthPenalty()
  {
    return penaltySettingsDelegate.r();
  }


  public void setMinimalFirstLastSegmentLengthPenalty(double _v)
  {
    penaltySettingsDelegate.n(_v);
  }


  public double getBendsInNodeToEdgeDistancePenalty()
  {
    return penaltySettingsDelegate.i();
  }


  public void setBendsInNodeToEdgeDistancePenalty(double _v)
  {
    penaltySettingsDelegate.q(_v);
  }


  public double getMonotonyViolationPenalty()
  {
    return penaltySettingsDelegate.q();
  }


  public void setMonotonyViolationPenalty(double _v)
  {
    penaltySettingsDelegate.g(_v);
  }


  public double getPartitionGridCellReentrancePenalty()
  {
    return penaltySettingsDelegate.k();
  }


  public void setPartitionGridCellReentrancePenalty(double _v)
  {
    penaltySettingsDelegate.h(_v);
  }


  public double getPortViolationPenalty()
  {
    return penaltySettingsDelegate.m();
  }


  public void setPortViolationPenalty(double _v)
  {
    penaltySettingsDelegate.r(_v);
  }


  public double getInvalidEdgeGroupingPenalty()
  {
    return penaltySettingsDelegate.b();
  }


  public void setInvalidEdgeGroupingPenalty(double _v)
  {
    penaltySettingsDelegate.e(_v);
  }


  public double getSingleSideSelfLoopPenalty()
  {
    return penaltySettingsDelegate.e();
  }


  public void setSingleSideSelfLoopPenalty(double _v)
  {
    penaltySettingsDelegate.j(_v);
  }


  /**
   * Wraps the delegate's result as a PenaltySettings object. This instance is not modified here.
   */
  public PenaltySettings createCopy()
  {
    return (PenaltySettings) GraphBase.wrap(penaltySettingsDelegate.g(), PenaltySettings.class);
  }
}
