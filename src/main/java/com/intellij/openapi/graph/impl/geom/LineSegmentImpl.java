package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.LineSegment;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows an app.geom.LineSegment as a LineSegment.
 */
public class LineSegmentImpl extends GraphBase implements LineSegment {

  /**
   * LineSegment declares no methods, so this adapter only holds the segment.
   */
  public LineSegmentImpl(final app.geom.LineSegment delegee) {
    super(delegee);
  }
}
