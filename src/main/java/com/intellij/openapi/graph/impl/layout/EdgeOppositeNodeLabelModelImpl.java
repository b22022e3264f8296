/*
 * Adapts an EdgeOppositeNodeLabelModelModel to the node label model interface
 * EdgeOppositeNodeLabelModel. Each method deals with one node, whose NodeLayout is unwrapped to
 * Bounds. Other arguments are unwrapped to the delegate's types, and the delegate's answer is
 * wrapped back. Unlike the edge label adapters, no edge geometry is passed in.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.EdgeOppositeNodeLabelModelModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.Transform;
import app.geom.YDimensionModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeOppositeNodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class EdgeOppositeNodeLabelModelImpl extends GraphBase implements EdgeOppositeNodeLabelModel {
  private final EdgeOppositeNodeLabelModelModel delegate;

  public EdgeOppositeNodeLabelModelImpl(final EdgeOppositeNodeLabelModelModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object getDefaultParameter() {
    return GraphBase.wrap(delegate.getDefaultParameter(), Object.class);
  }

  public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final NodeLayout _nodeLayout, final Object _o) {
    // The size is unwrapped and passed as a YDimensionModel, not turned into a Transform as
    // EdgeLabelModelImpl does.
    return (OrientedRectangle) GraphBase.wrap(delegate.getLabelPlacement((YDimensionModel) GraphBase
        .unwrap(_yDimension, YDimensionModel.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class), GraphBase
        .unwrap(_o, Object.class)), OrientedRectangle.class);
  }

  public Object createModelParameter(final OrientedRectangle _orientedRectangle, final NodeLayout _nodeLayout) {
    // Given a box placed at the node, asks the delegate for the parameter that describes it and
    // returns that as an opaque Object.
    return GraphBase.wrap(delegate.createModelParameter((Transform) GraphBase
        .unwrap(_orientedRectangle, Transform.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class)), Object.class);
  }

  public YList getLabelCandidates(final NodeLabelLayout _nodeLabelLayout, final NodeLayout _nodeLayout) {
    // The label layout is unwrapped to NodeLabelLayoutModel and the node to Bounds; the delegate's
    // candidates come back wrapped as YList.
    return (YList) GraphBase.wrap(delegate.getLabelCandidates((NodeLabelLayoutModel) GraphBase
        .unwrap(_nodeLabelLayout, NodeLabelLayoutModel.class), (Bounds) GraphBase.unwrap(_nodeLayout, Bounds.class)), YList.class);
  }
}
