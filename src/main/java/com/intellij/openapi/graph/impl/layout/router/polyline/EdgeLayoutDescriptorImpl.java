package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.b9;
import app.layout.segment.bD;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

/**
 * Edge routing settings. Setters and getters map to differently lettered delegate methods: for
 * example, the first segment length uses c(double) and d(), and the last uses a(double) and g().
 */
public class EdgeLayoutDescriptorImpl extends GraphBase implements EdgeLayoutDescriptor
{
  private final b9 delegee;

  public EdgeLayoutDescriptorImpl(final b9 delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public void setMinimalFirstSegmentLength(double _v)
  {
    delegee.c(_v);
  }

  public double getMinimalFirstSegmentLength()
  {
    return delegee.d();
  }

  public void setMinimalLastSegmentLength(double _v)
  {
    delegee.a(_v);
  }

  public double getMinimalLastSegmentLength()
  {
    return delegee.g();
  }

  public double getMinimalEdgeToEdgeDistance()
  {
    return delegee.a();
  }

  public void setMinimalEdgeToEdgeDistance(double _v)
  {
    delegee.b(_v);
  }

  public double getMinimalNodeCornerDistance()
  {
    return delegee.f();
  }

  public void setMinimalNodeCornerDistance(double _v)
  {
    delegee.d(_v);
  }

  /**
   * The restriction is a raw byte, forwarded without validation here.
   */
  public byte getMonotonicPathRestriction()
  {
    return delegee.b();
  }

  public void setMonotonicPathRestriction(byte _b)
  {
    delegee.a(_b);
  }

  public PenaltySettings getPenaltySettings()
  {
    return (PenaltySettings) GraphBase.wrap(delegee.e(), PenaltySettings.class);
  }

  public void setPenaltySettings(PenaltySettings _penaltySettings)
  {
    delegee.a((bD) GraphBase.unwrap(_penaltySettings, bD.class));
  }

  /**
   * Returns a new wrapper around the result of the delegate's c(). This no-argument c() is
   * distinct from the c(double) setter above.
   */
  public EdgeLayoutDescriptor createCopy()
  {
    return (EdgeLayoutDescriptor) GraphBase.wrap(delegee.c(), EdgeLayoutDescriptor.class);
  }
}
