package com.intellij.openapi.graph.impl.layout;

import b.b.J;
import b.b.w;
import app.geom.F;
import app.geom.M;
import app.geom.a4;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeOppositeNodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

/**
 * Node label model adapter. Unlike the edge models, placement uses a single node layout and no
 * edge layout.
 */
public class EdgeOppositeNodeLabelModelImpl extends GraphBase implements EdgeOppositeNodeLabelModel {
  private final a4 delegate;

  public EdgeOppositeNodeLabelModelImpl(final a4 delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.a_4(), Object.class);
  }

  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final NodeLayout _nodeLayout, final Object _o) {
    return (OrientedRectangle) GraphBase.wrap(delegate.a((w) GraphBase
        .unwrap(_yDimension, w.class), (F) GraphBase.unwrap(_nodeLayout, F.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  /**
   * Turns a rectangle back into a model parameter relative to the given node layout. The result is
   * returned as a plain Object.
   */
  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final NodeLayout _nodeLayout) {
    return GraphBase.wrap(delegate.a((J) GraphBase
        .unwrap(_orientedRectangle, J.class), (F) GraphBase.unwrap(_nodeLayout, F.class)), Object.class);
  }

  /**
   * Candidates come back as a YList wrapped around the delegate's list.
   */
  public YList getLabelCandidates(final NodeLabelLayout _nodeLabelLayout, final NodeLayout _nodeLayout) {
    return (YList) GraphBase.wrap(delegate.a((M) GraphBase
        .unwrap(_nodeLabelLayout, M.class), (F) GraphBase.unwrap(_nodeLayout, F.class)), YList.class);
  }
}
