/*
 * Adapts a FreeEdgeLabelModelModel to FreeEdgeLabelModel, and through the nested
 * ModelParameterImpl exposes the delegate's FreeEdgeLabelParameter. Each model method unwraps the
 * edge path, the two node bounds and any box or parameter. It then makes one delegate call and
 * wraps the result. The parameter adapter carries an angle and a point, both read and written on
 * the FreeEdgeLabelParameter itself.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.EdgeLabelLayoutModel;
import app.geom.FreeEdgeLabelModelModel;
import app.geom.FreeEdgeLabelParameter;
import app.geom.Path;
import app.geom.Transform;
import app.geom.YDimensionModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.FreeEdgeLabelModel;
import com.intellij.openapi.graph.layout.NodeLayout;

public class FreeEdgeLabelModelImpl extends GraphBase implements FreeEdgeLabelModel {
  private final FreeEdgeLabelModelModel delegate;

  public FreeEdgeLabelModelImpl(final FreeEdgeLabelModelModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.getDefaultParameter(), Object.class);
  }

  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final EdgeLayout _edgeLayout,
      final NodeLayout _nodeLayout, final NodeLayout _nodeLayout1) {
    // Turns a label box placed near the edge into a model parameter; the box arrives as
    // OrientedRectangle and reaches the delegate as Transform.
    return GraphBase.wrap(delegate.createModelParameter((Transform) GraphBase
        .unwrap(_orientedRectangle, Transform.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (Bounds) GraphBase
        .unwrap(_nodeLayout, Bounds.class), (Bounds) GraphBase.unwrap(_nodeLayout1, Bounds.class)), Object.class);
  }

  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1, final Object _o) {
    // Here the size is unwrapped and passed as a YDimensionModel, whereas EdgeLabelModelImpl
    // builds a Transform from it.
    return (OrientedRectangle) GraphBase.wrap(delegate.getLabelPlacement((YDimensionModel) GraphBase
        .unwrap(_yDimension, YDimensionModel.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (Bounds) GraphBase
        .unwrap(_nodeLayout, Bounds.class), (Bounds) GraphBase.unwrap(_nodeLayout1, Bounds.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  public YList getLabelCandidates(final EdgeLabelLayout _edgeLabelLayout, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1) {
    // The delegate's candidate list is only wrapped as YList, with no filtering here.
    return (YList) GraphBase
        .wrap(delegate.getLabelCandidates((EdgeLabelLayoutModel) GraphBase.unwrap(_edgeLabelLayout, EdgeLabelLayoutModel.class),
            (Path) GraphBase.unwrap(_edgeLayout, Path.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class), (Bounds) GraphBase
                .unwrap(_nodeLayout1, Bounds.class)), YList.class);
  }

  /**
   * Static nested class, so it holds no reference to an enclosing model and can wrap any
   * FreeEdgeLabelParameter on its own.
   */
  public static class ModelParameterImpl extends GraphBase implements FreeEdgeLabelModel.ModelParameter {
    private final FreeEdgeLabelParameter delegate;

    public ModelParameterImpl(final FreeEdgeLabelParameter delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public double getAngle() {
      // Returns the delegate's stored angle; no unit conversion happens here.
      return delegate.getAngle();
    }

    public void setAngle(final double _v) {
      delegate.setAngle(_v);
    }

    public YPoint getPoint() {
      // The point is wrapped on each call, and nothing is cached in this adapter.
      return (YPoint) GraphBase.wrap(delegate.getPoint(), YPoint.class);
    }

    public void setPoint(final double _v, final double _v1) {
      // The coordinates are forwarded in the order received; no setter here takes a YPoint.
      delegate.setPoint(_v, _v1);
    }

    @Override
    public String toString() {
      // The text form comes from the parameter, so the wrapper prints the same as the
      // FreeEdgeLabelParameter it holds.
      return delegate.toString();
    }
  }
}
