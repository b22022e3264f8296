/*
 * Adapts a GraphLayoutModel to the DefaultGraphLayout API. It stores and reads node bounds, edge
 * paths and label layouts keyed by an element passed as a plain Object. Layouts go to the model as
 * Bounds, Path or label-model arrays and come back wrapped in the matching API types. Several
 * getters call model methods with other names, noted at each method.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.GraphLayoutModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.Path;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultGraphLayout;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

import java.awt.Rectangle;

public class DefaultGraphLayoutImpl extends GraphBase
  implements DefaultGraphLayout
{
  private final GraphLayoutModel graphLayout;

  public DefaultGraphLayoutImpl(GraphLayoutModel delegate)
  {
    super(delegate);

    this.graphLayout = delegate;
  }

  /**
   * The key is unwrapped as an Object and the NodeLayout as Bounds, so the model receives the
   * bounds rather than the wrapper.
   */
  public void setNodeLayout(Object _o, NodeLayout _nodeLayout) {
    this.graphLayout.setNodeLayout(
      (Object)GraphBase.unwrap(_o, 
      Object.class
      )
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class));
  }

  public void setEdgeLayout(Object _o, EdgeLayout _edgeLayout) {
    this.graphLayout.setEdgeLayout(
      (Object)GraphBase.unwrap(_o, 
      Object.class
      )
      , 
      (Path)GraphBase.unwrap(_edgeLayout, Path.class));
  }

  /**
   * The edge path is read through the model's measure call and wrapped as an EdgeLayout.
   */
  public EdgeLayout getEdgeLayout(Object _o) {
    return (EdgeLayout)GraphBase.wrap(this.graphLayout.measure(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      EdgeLayout.class
      );
  }

  /**
   * Node bounds come from the model's locate call.
   */
  public NodeLayout getNodeLayout(Object _o) {
    return (NodeLayout)GraphBase.wrap(this.graphLayout.locate(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      NodeLayout.class
      );
  }

  public void setNodeLabelLayout(Object _o, NodeLabelLayout[] _nodeLabelLayouts) {
    this.graphLayout.setNodeLabelLayout(
      (Object)GraphBase.unwrap(_o, 
      Object.class
      )
      , 
      (NodeLabelLayoutModel[])GraphBase.unwrap(_nodeLabelLayouts, NodeLabelLayoutModel[].class));
  }

  /**
   * Node label layouts come from getMarks and are wrapped as a single NodeLabelLayout[] array.
   */
  public NodeLabelLayout[] getNodeLabelLayout(Object _o) {
    return (NodeLabelLayout[])GraphBase.wrap(this.graphLayout.getMarks(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      NodeLabelLayout[].class
      );
  }

  public void setEdgeLabelLayout(Object _o, EdgeLabelLayout[] _edgeLabelLayouts) {
    this.graphLayout.setEdgeLabelLayout(
      (Object)GraphBase.unwrap(_o, 
      Object.class
      )
      , 
      (EdgeLabelLayoutModel[])GraphBase.unwrap(_edgeLabelLayouts, EdgeLabelLayoutModel[].class));
  }

  /**
   * Edge label layouts come from the model's getSegments call.
   */
  public EdgeLabelLayout[] getEdgeLabelLayout(Object _o) {
    return (EdgeLabelLayout[])GraphBase.wrap(this.graphLayout.getSegments(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      EdgeLabelLayout[].class
      );
  }

  /**
   * Returns the model's getViewport result directly; as a java.awt.Rectangle it needs no wrapping.
   */
  public Rectangle getBoundingBox() {
    return this.graphLayout.getViewport();
  }
}
