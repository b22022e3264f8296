package com.intellij.openapi.graph.impl.layout;

import b.b.J;
import b.b.w;
import app.geom.F;
import app.geom.aW;
import app.geom.Path;
import app.geom.bt;
import app.geom.bv;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.FreeEdgeLabelModel;
import com.intellij.openapi.graph.layout.NodeLayout;

/**
 * Free edge label model adapter with the same call shape as EdgeLabelModelImpl: arguments are
 * unwrapped and results wrapped.
 */
public class FreeEdgeLabelModelImpl extends GraphBase implements FreeEdgeLabelModel {
  private final aW delegate;

  public FreeEdgeLabelModelImpl(final aW delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.a_4(), Object.class);
  }

  /**
   * The rectangle becomes a parameter against the edge layout and both node layouts, which are
   * passed in the order received.
   */
  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final EdgeLayout _edgeLayout,
      final NodeLayout _nodeLayout, final NodeLayout _nodeLayout1) {
    return GraphBase.wrap(delegate.a((J) GraphBase
        .unwrap(_orientedRectangle, J.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (F) GraphBase
        .unwrap(_nodeLayout, F.class), (F) GraphBase.unwrap(_nodeLayout1, F.class)), Object.class);
  }

  /**
   * The parameter is unwrapped only as Object, so any type gets through here. Checking it is left
   * to the delegate.
   */
  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1, final Object _o) {
    return (OrientedRectangle) GraphBase.wrap(delegate.a((w) GraphBase
        .unwrap(_yDimension, w.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (F) GraphBase
        .unwrap(_nodeLayout, F.class), (F) GraphBase.unwrap(_nodeLayout1, F.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  public YList getLabelCandidates(final EdgeLabelLayout _edgeLabelLayout, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1) {
    return (YList) GraphBase
        .wrap(delegate.a((bv) GraphBase.unwrap(_edgeLabelLayout, bv.class),
            (Path) GraphBase.unwrap(_edgeLayout, Path.class), (F) GraphBase.unwrap(_nodeLayout, F.class), (F) GraphBase
                .unwrap(_nodeLayout1, F.class)), YList.class);
  }

  /**
   * Parameter object of the free edge model, holding an angle plus a point. Both are forwarded to
   * the delegate.
   */
  public static class ModelParameterImpl extends GraphBase implements FreeEdgeLabelModel.ModelParameter {
    private final bt delegate;

    public ModelParameterImpl(final bt delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public double getAngle() {
      return delegate.a();
    }

    public void setAngle(final double _v) {
      delegate.a(_v);
    }

    public YPoint getPoint() {
      return (YPoint) GraphBase.wrap(delegate.b(), YPoint.class);
    }

    /**
     * Coordinates arrive as two doubles rather than a YPoint, so nothing is unwrapped on the way
     * in.
     */
    public void setPoint(final double _v, final double _v1) {
      delegate.a(_v, _v1);
    }

    /**
     * The text comes from the delegate, so output matches the wrapped object's own form.
     */
    @Override
    public String toString() {
      return delegate.toString();
    }
  }
}
