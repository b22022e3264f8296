/*
 * Adapts an app.geom.EdgeLabelModel to the EdgeLabelModel interface used by layout code. Each
 * method unwraps its interface arguments into the delegate's geometry types: Path for the edge,
 * Bounds for each node and Transform for a box. It then calls the delegate once and wraps the
 * result back. Label placement is the exception, because it builds a Transform from the given size
 * instead of passing a size object.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.EdgeLabelLayoutModel;
import app.geom.Path;
import app.geom.Transform;
import app.geom.YDimensionModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class EdgeLabelModelImpl extends GraphBase implements EdgeLabelModel {
  /**
   * Fully qualified because the interface implemented here shares the simple name EdgeLabelModel.
   */
  private final app.geom.EdgeLabelModel delegate;

  public EdgeLabelModelImpl(final app.geom.EdgeLabelModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.getDefaultParameter(), Object.class);
  }

  /**
   * The two node layouts are passed in the order received. This adapter never reorders them. The
   * model takes a box of the label's size, here one at the origin.
   */
  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1, final Object _o) {
    // If the unwrapped value is not a YDimensionModel the cast throws ClassCastException, and if
    // it is null, size.getWidth() below throws NullPointerException.
    final YDimensionModel size = (YDimensionModel) GraphBase.unwrap(_yDimension, YDimensionModel.class);
    // Example: a 40 by 12 size becomes new Transform(0, 0, 40, 12, 0, -1). Only the width and
    // height vary with the input, and the other four arguments are fixed.
    return (OrientedRectangle) GraphBase.wrap(delegate.getLabelPlacement(new Transform(0, 0, size.getWidth(), size.getHeight(), 0, -1),
        (Path) GraphBase.unwrap(_edgeLayout, Path.class), (Bounds) GraphBase
        .unwrap(_nodeLayout, Bounds.class), (Bounds) GraphBase.unwrap(_nodeLayout1, Bounds.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  public YList getLabelCandidates(final EdgeLabelLayout _edgeLabelLayout, final EdgeLayout _edgeLayout, final NodeLayout _nodeLayout,
      final NodeLayout _nodeLayout1) {
    // The delegate's candidate list is wrapped as YList; this adapter neither filters nor reorders
    // it.
    return (YList) GraphBase
        .wrap(delegate.getLabelCandidates((EdgeLabelLayoutModel) GraphBase.unwrap(_edgeLabelLayout, EdgeLabelLayoutModel.class),
            (Path) GraphBase.unwrap(_edgeLayout, Path.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class), (Bounds) GraphBase
                .unwrap(_nodeLayout1, Bounds.class)), YList.class);
  }

  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final EdgeLayout _edgeLayout,
      final NodeLayout _nodeLayout, final NodeLayout _nodeLayout1) {
    // Takes a placed box and the edge and node geometry and returns a model parameter wrapped as
    // Object. Here the box is unwrapped from OrientedRectangle to Transform rather than built from
    // a size.
    return GraphBase.wrap(delegate.createModelParameter((Transform) GraphBase
        .unwrap(_orientedRectangle, Transform.class), (Path) GraphBase.unwrap(_edgeLayout, Path.class), (Bounds) GraphBase
        .unwrap(_nodeLayout, Bounds.class), (Bounds) GraphBase.unwrap(_nodeLayout1, Bounds.class)), Object.class);
  }
}
