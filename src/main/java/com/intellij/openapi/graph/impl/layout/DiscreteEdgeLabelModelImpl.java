/*
 * Adapts a DiscreteEdgeLabelModelModel to the DiscreteEdgeLabelModel API, turning an edge's path
 * and the bounds of its two end nodes into label placements and candidate lists. Each call unwraps
 * OrientedRectangle to Transform, EdgeLayout to Path, NodeLayout to Bounds, YDimension to
 * YDimensionModel and label layouts to EdgeLabelLayoutModel. It then forwards to the model and
 * wraps the result. The model parameter is opaque here: createModelParameter produces it,
 * getLabelPlacement consumes it and isParameterValid checks it.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.DiscreteEdgeLabelModelModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.Path;
import app.geom.Transform;
import app.geom.YDimensionModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DiscreteEdgeLabelModel;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class DiscreteEdgeLabelModelImpl extends GraphBase
  implements DiscreteEdgeLabelModel
{
  private final DiscreteEdgeLabelModelModel edgeLabelModel;

  public DiscreteEdgeLabelModelImpl(DiscreteEdgeLabelModelModel delegate)
  {
    super(delegate);

    this.edgeLabelModel = delegate;
  }

  /**
   * The candidate mask and the distance are plain values passed straight through.
   */
  public int getCandidateMask() {
    return this.edgeLabelModel.getCandidateMask();
  }

  public double getDistance() {
    return this.edgeLabelModel.getDistance();
  }

  public void setDistance(double _v) {
    this.edgeLabelModel.setDistance(_v);
  }

  public Object getDefaultParameter() {
    return (Object)GraphBase.wrap(this.edgeLabelModel.getDefaultParameter(), Object.class);
  }

  /**
   * The two NodeLayout arguments reach the model in the same order, both unwrapped as Bounds, so
   * swapping them here swaps them for the model too; the rectangle goes as a Transform.
   */
  public Object createModelParameter(OrientedRectangle _orientedRectangle, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1)
  {
    return (Object)GraphBase.wrap(this.edgeLabelModel.createModelParameter(
      (Transform)GraphBase.unwrap(
      _orientedRectangle
      , 
      Transform.class
      )
      , 
      (Path)GraphBase.unwrap(_edgeLayout, Path.class)
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class)
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout1, Bounds.class)), 
      Object.class
      );
  }

  public boolean isParameterValid(Object _o) {
    return this.edgeLabelModel.isParameterValid(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      ));
  }

  /**
   * Inverse of createModelParameter: it goes from a label size, the edge geometry and a parameter
   * to an oriented rectangle, with the parameter passed as a plain Object.
   */
  public OrientedRectangle getLabelPlacement(YDimension _yDimension, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1, Object _o)
  {
    return (OrientedRectangle)GraphBase.wrap(this.edgeLabelModel.getLabelPlacement(
      (YDimensionModel)GraphBase.unwrap(
      _yDimension
      , 
      YDimensionModel.class
      )
      , 
      (Path)GraphBase.unwrap(_edgeLayout, Path.class)
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class)
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout1, Bounds.class)
      , 
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      OrientedRectangle.class
      );
  }

  /**
   * The candidate list is wrapped as a single YList, and nothing here inspects its entries.
   */
  public YList getLabelCandidates(EdgeLabelLayout _edgeLabelLayout, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1)
  {
    return (YList)GraphBase.wrap(this.edgeLabelModel.getLabelCandidates(
      (EdgeLabelLayoutModel)GraphBase.unwrap(
      _edgeLabelLayout
      , 
      EdgeLabelLayoutModel.class
      )
      , 
      (Path)GraphBase.unwrap(_edgeLayout, Path.class)
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class)
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout1, Bounds.class)), 
      YList.class
      );
  }
}
