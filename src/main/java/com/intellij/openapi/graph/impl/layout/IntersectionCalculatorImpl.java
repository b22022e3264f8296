/*
 * Adapts an IntersectionCalculatorModel to IntersectionCalculator. The node layout is unwrapped to
 * Bounds, the four doubles pass through unchanged, and the resulting point is wrapped as a YPoint.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.IntersectionCalculatorModel;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.IntersectionCalculator;
import com.intellij.openapi.graph.layout.NodeLayout;

public class IntersectionCalculatorImpl extends GraphBase implements IntersectionCalculator {
  private final IntersectionCalculatorModel delegate;

  public IntersectionCalculatorImpl(IntersectionCalculatorModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }


  /**
   * The four doubles are passed positionally, so their meaning and order follow the delegate's
   * calculateIntersectionPoint.
   */
  public YPoint calculateIntersectionPoint(NodeLayout _nodeLayout, double _v, double _v1, double _v2, double _v3) {
    return (YPoint) wrap(delegate.calculateIntersectionPoint((Bounds) unwrap(_nodeLayout,Bounds.class),_v,_v1,_v2,_v3),YPoint.class);
  }

}
