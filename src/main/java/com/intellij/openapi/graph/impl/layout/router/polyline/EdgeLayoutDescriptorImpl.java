/*
 * Exposes a SegmentSettings object as an EdgeLayoutDescriptor by mapping each public setting onto
 * one of the delegate's own properties. Besides four distance values, it passes through a byte
 * that selects the monotonic path restriction and a penalty settings object. All values live in
 * the delegate, so reading right after writing returns what the delegate keeps.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.SegmentSettings;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

/**
 * Edge routing settings. The first segment length is the delegate's min length, the last its max
 * length, the edge to edge distance its preferred gap, the node corner distance its bend spacing.
 */
public class EdgeLayoutDescriptorImpl extends GraphBase implements EdgeLayoutDescriptor
{
  private final SegmentSettings delegee;

  public EdgeLayoutDescriptorImpl(final SegmentSettings delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * Lengths and distances are doubles passed through with no range or sign check here.
   */
  public void setMinimalFirstSegmentLength(double _v)
  {
    delegee.setMinLength(_v);
  }

  public double getMinimalFirstSegmentLength()
  {
    return delegee.getMinLength();
  }

  public void setMinimalLastSegmentLength(double _v)
  {
    delegee.setMaxLength(_v);
  }

  public double getMinimalLastSegmentLength()
  {
    return delegee.getMaxLength();
  }

  public double getMinimalEdgeToEdgeDistance()
  {
    return delegee.getPreferredGap();
  }

  public void setMinimalEdgeToEdgeDistance(double _v)
  {
    delegee.setPreferredGap(_v);
  }

  public double getMinimalNodeCornerDistance()
  {
    return delegee.getBendSpacing();
  }

  public void setMinimalNodeCornerDistance(double _v)
  {
    delegee.setBendSpacing(_v);
  }

  /**
   * The restriction is a raw byte kept by the delegate as its mode; this class gives its values no
   * meaning.
   */
  public byte getMonotonicPathRestriction()
  {
    return delegee.getMode();
  }

  public void setMonotonicPathRestriction(byte _b)
  {
    delegee.setMode(_b);
  }

  /**
   * Getting the penalty settings wraps the delegate's object; the setter unwraps its argument to
   * the library PenaltySettings, written in full because it shares a simple name with the public
   * interface.
   */
  public PenaltySettings getPenaltySettings()
  {
    return (PenaltySettings) GraphBase.wrap(delegee.getPenaltySettings(), PenaltySettings.class);
  }

  public void setPenaltySettings(PenaltySettings _penaltySettings)
  {
    delegee.setPenaltySettings((app.layout.segment.PenaltySettings) GraphBase.unwrap(_penaltySettings, app.layout.segment.PenaltySettings.class));
  }

  /**
   * Returns a new wrapper around the delegate's copy.
   */
  public EdgeLayoutDescriptor createCopy()
  {
    return (EdgeLayoutDescriptor) GraphBase.wrap(delegee.copy(), EdgeLayoutDescriptor.class);
  }
}
