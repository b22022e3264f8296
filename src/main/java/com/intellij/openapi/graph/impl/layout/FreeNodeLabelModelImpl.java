package com.intellij.openapi.graph.impl.layout;

import b.b.J;
import b.b.w;
import app.geom.F;
import app.geom.M;
import app.geom.ad;
import app.geom.s;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.FreeNodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

/**
 * Free node label model adapter. Placement, candidates and parameters are all computed against a
 * single node layout.
 */
public class FreeNodeLabelModelImpl extends GraphBase implements FreeNodeLabelModel {
  private final s delegate;

  public FreeNodeLabelModelImpl(final s delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.a_4(), Object.class);
  }

  /**
   * The parameter is unwrapped only as Object, so its type is checked, if at all, by the delegate.
   */
  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final NodeLayout _nodeLayout, final Object _o) {
    return (OrientedRectangle) GraphBase.wrap(delegate.a((w) GraphBase
        .unwrap(_yDimension, w.class), (F) GraphBase.unwrap(_nodeLayout, F.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  public YList getLabelCandidates(final NodeLabelLayout _nodeLabelLayout, final NodeLayout _nodeLayout) {
    return (YList) GraphBase.wrap(delegate.a((M) GraphBase
        .unwrap(_nodeLabelLayout, M.class), (F) GraphBase.unwrap(_nodeLayout, F.class)), YList.class);
  }

  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final NodeLayout _nodeLayout) {
    return GraphBase.wrap(delegate.a((J) GraphBase
        .unwrap(_orientedRectangle, J.class), (F) GraphBase.unwrap(_nodeLayout, F.class)), Object.class);
  }

  /**
   * Parameter of the free node model that holds only a point, unlike the edge variant, which also
   * carries an angle.
   */
  public static class ModelParameterImpl extends GraphBase implements FreeNodeLabelModel.ModelParameter {
    private final ad delegate;

    public ModelParameterImpl(final ad delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public YPoint getPoint() {
      return (YPoint) GraphBase.wrap(delegate.a(), YPoint.class);
    }

    /**
     * Coordinates go in as plain doubles, and getPoint returns them wrapped as a YPoint.
     */
    public void setPoint(final double _v, final double _v1) {
      delegate.a(_v, _v1);
    }
  }
}
