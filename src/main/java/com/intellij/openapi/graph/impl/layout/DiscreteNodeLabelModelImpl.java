/*
 * Adapts a DiscreteNodeLabelModelModel to the DiscreteNodeLabelModel API, computing node-label
 * placements and candidates from a node's bounds. Arguments are unwrapped: NodeLayout to Bounds,
 * YDimension to YDimensionModel, OrientedRectangle to Transform, and label layouts to
 * NodeLabelLayoutModel. The model does the work and the results are wrapped back. Unlike
 * DiscreteEdgeLabelModelImpl, it takes a single node layout and no path.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.DiscreteNodeLabelModelModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.Transform;
import app.geom.YDimensionModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class DiscreteNodeLabelModelImpl extends GraphBase
  implements DiscreteNodeLabelModel
{
  private final DiscreteNodeLabelModelModel nodeLabelModel;

  public DiscreteNodeLabelModelImpl(DiscreteNodeLabelModelModel delegate)
  {
    super(delegate);

    this.nodeLabelModel = delegate;
  }

  /**
   * The candidate mask and the distance pass through unchanged as int and double.
   */
  public int getCandidateMask() {
    return this.nodeLabelModel.getCandidateMask();
  }

  public double getDistance() {
    return this.nodeLabelModel.getDistance();
  }

  public void setDistance(double _v) {
    this.nodeLabelModel.setDistance(_v);
  }

  public Object getDefaultParameter() {
    return (Object)GraphBase.wrap(this.nodeLabelModel.getDefaultParameter(), Object.class);
  }

  /**
   * The parameter is unwrapped only as an Object, so its validity is judged by the model alone.
   */
  public boolean isParameterValid(Object _o) {
    return this.nodeLabelModel.isParameterValid(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      ));
  }

  /**
   * Places a label of the given size against the node's bounds, using a parameter such as one from
   * createModelParameter or getDefaultParameter.
   */
  public OrientedRectangle getLabelPlacement(YDimension _yDimension, NodeLayout _nodeLayout, Object _o) {
    return (OrientedRectangle)GraphBase.wrap(this.nodeLabelModel.getLabelPlacement(
      (YDimensionModel)GraphBase.unwrap(
      _yDimension
      , 
      YDimensionModel.class
      )
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class)
      , 
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      OrientedRectangle.class
      );
  }

  public YList getLabelCandidates(NodeLabelLayout _nodeLabelLayout, NodeLayout _nodeLayout) {
    return (YList)GraphBase.wrap(this.nodeLabelModel.getLabelCandidates(
      (NodeLabelLayoutModel)GraphBase.unwrap(
      _nodeLabelLayout
      , 
      NodeLabelLayoutModel.class
      )
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class)), 
      YList.class
      );
  }

  /**
   * Turns a concrete oriented rectangle plus node bounds into a parameter object that
   * getLabelPlacement can later take.
   */
  public Object createModelParameter(OrientedRectangle _orientedRectangle, NodeLayout _nodeLayout) {
    return (Object)GraphBase.wrap(this.nodeLabelModel.createModelParameter(
      (Transform)GraphBase.unwrap(
      _orientedRectangle
      , 
      Transform.class
      )
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class)), 
      Object.class
      );
  }
}
