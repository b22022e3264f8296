package com.intellij.openapi.graph.layout.router.polyline;

public interface EdgeLayoutDescriptor {
  void setMinimalFirstSegmentLength(double _v);
  double getMinimalFirstSegmentLength();
  void setMinimalLastSegmentLength(double _v);
  double getMinimalLastSegmentLength();
  double getMinimalEdgeToEdgeDistance();
  void setMinimalEdgeToEdgeDistance(double _v);
  double getMinimalNodeCornerDistance();
  void setMinimalNodeCornerDistance(double _v);
  /**
   * The monotonic path restriction is a raw byte.
   */
  byte getMonotonicPathRestriction();
  void setMonotonicPathRestriction(byte _b);
  PenaltySettings getPenaltySettings();
  void setPenaltySettings(PenaltySettings _penaltySettings);
  /**
   * createCopy returns a new descriptor, so a default can be copied before it is edited.
   */
  EdgeLayoutDescriptor createCopy();
}
