package com.intellij.openapi.graph.impl.layout;

import b.b.J;
import b.b.w;
import app.geom.F;
import app.geom.ab;
import app.geom.Path;
import app.geom.bv;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

/**
 * Forwards EdgeLabelModel calls. Each argument is unwrapped to the delegate's types, and the
 * result is wrapped back.
 */
public class EdgeLabelModelImpl extends GraphBase implements EdgeLabelModel {
  private final ab delegate;

  public EdgeLabelModelImpl(final ab delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.a_4(), Object.class);
  }

  /**
   * The two node layouts are passed in the order received. This adapter never reorders them.
   */
  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1, final Object _o) {
    return (OrientedRectangle) GraphBase.wrap(delegate.a((w) GraphBase
        .unwrap(_yDimension, w.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (F) GraphBase
        .unwrap(_nodeLayout, F.class), (F) GraphBase.unwrap(_nodeLayout1, F.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  /**
   * Returns a YList wrapped around the list the delegate builds. Its element types are whatever
   * the delegate produces.
   */
  public YList getLabelCandidates(final EdgeLabelLayout _edgeLabelLayout, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1) {
    return (YList) GraphBase
        .wrap(delegate.a((bv) GraphBase.unwrap(_edgeLabelLayout, bv.class),
            (Path) GraphBase.unwrap(_edgeLayout, Path.class), (F) GraphBase.unwrap(_nodeLayout, F.class), (F) GraphBase
                .unwrap(_nodeLayout1, F.class)), YList.class);
  }

  /**
   * Works in the reverse direction of getLabelPlacement: a rectangle plus edge and node layouts go
   * in, and the model parameter comes out as a plain Object.
   */
  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final EdgeLayout _edgeLayout,
      final NodeLayout _nodeLayout, final NodeLayout _nodeLayout1) {
    return GraphBase.wrap(delegate.a((J) GraphBase
        .unwrap(_orientedRectangle, J.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (F) GraphBase
        .unwrap(_nodeLayout, F.class), (F) GraphBase.unwrap(_nodeLayout1, F.class)), Object.class);
  }
}
