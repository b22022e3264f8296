/*
 * Adapts a FreeNodeLabelModelModel to FreeNodeLabelModel, with a nested ModelParameterImpl over
 * FreeNodeLabelParameter. Each model method unwraps the node layout to Bounds, plus any size,
 * label layout, box or parameter. It then calls the delegate once and wraps what it returns. It
 * mirrors FreeEdgeLabelModelImpl without edge geometry, and its parameter holds only a point, with
 * no angle.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.FreeNodeLabelModelModel;
import app.geom.FreeNodeLabelParameter;
import app.geom.NodeLabelLayoutModel;
import app.geom.Transform;
import app.geom.YDimensionModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.FreeNodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class FreeNodeLabelModelImpl extends GraphBase implements FreeNodeLabelModel {
  private final FreeNodeLabelModelModel delegate;

  public FreeNodeLabelModelImpl(final FreeNodeLabelModelModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.getDefaultParameter(), Object.class);
  }

  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final NodeLayout _nodeLayout, final Object _o) {
    // The parameter is unwrapped against Object.class, so this adapter applies no type check to
    // it.
    return (OrientedRectangle) GraphBase.wrap(delegate.getLabelPlacement((YDimensionModel) GraphBase
        .unwrap(_yDimension, YDimensionModel.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  public YList getLabelCandidates(final NodeLabelLayout _nodeLabelLayout, final NodeLayout _nodeLayout) {
    // The label layout is unwrapped to NodeLabelLayoutModel and the node layout to Bounds, the
    // same node conversion getLabelPlacement uses.
    return (YList) GraphBase.wrap(delegate.getLabelCandidates((NodeLabelLayoutModel) GraphBase
        .unwrap(_nodeLabelLayout, NodeLabelLayoutModel.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class)), YList.class);
  }

  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final NodeLayout _nodeLayout) {
    // Turns a placed box into a parameter for the given node; the box reaches the delegate as
    // Transform.
    return GraphBase.wrap(delegate.createModelParameter((Transform) GraphBase
        .unwrap(_orientedRectangle, Transform.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class)), Object.class);
  }

  /**
   * Static, so it can wrap a FreeNodeLabelParameter independently of any model instance.
   */
  public static class ModelParameterImpl extends GraphBase implements FreeNodeLabelModel.ModelParameter {
    private final FreeNodeLabelParameter delegate;

    public ModelParameterImpl(final FreeNodeLabelParameter delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public YPoint getPoint() {
      // The point is wrapped on each call; nothing is cached here.
      return (YPoint) GraphBase.wrap(delegate.getPoint(), YPoint.class);
    }

    public void setPoint(final double _v, final double _v1) {
      // The coordinates are forwarded in the order received.
      delegate.setPoint(_v, _v1);
    }
  }
}
