/*
 * Exposes a LayoutGraphModel through the LayoutGraph interface, on top of the plain graph adapter
 * GraphImpl. Each method makes one delegate call. Before the call, nodes are unwrapped to
 * GraphNode, edges to TreeEntry, points to PointD, sizes to YDimensionModel, point paths to
 * PointPathModel and YLists to LinkedMap. After it, any object result is wrapped into the matching
 * public type. Many public names map to delegate methods with other names, so a change to a call
 * should follow the mapping shown in the code rather than the method names.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.EdgeLabelLayoutModel;
import app.geom.LayoutGraphModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.PointD;
import app.geom.PointPathModel;
import app.geom.YDimensionModel;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.geom.YPointPath;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.base.GraphImpl;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

import java.awt.Rectangle;

public abstract class LayoutGraphImpl extends GraphImpl
  implements LayoutGraph
{
  /**
   * The same object is passed to GraphImpl and kept typed as LayoutGraphModel for the layout
   * queries below.
   */
  private final LayoutGraphModel delegate;

  public LayoutGraphImpl(LayoutGraphModel delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  /**
   * The Node and Edge overloads are chosen at compile time. This one wraps the result of the
   * delegate's nodeRealizerOf as a NodeLayout.
   */
  public NodeLayout getLayout(Node _node)
  {
    return (NodeLayout)GraphBase.wrap(this.delegate.nodeRealizerOf((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), NodeLayout.class);
  }

  public EdgeLayout getLayout(Edge _edge)
  {
    return (EdgeLayout)GraphBase.wrap(this.delegate.edgeRealizerOf((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), EdgeLayout.class);
  }

  /**
   * The delegate's array is wrapped with NodeLabelLayout[].class, so wrap converts the array as a
   * whole rather than element by element here.
   */
  public NodeLabelLayout[] getLabelLayout(Node _node)
  {
    return (NodeLabelLayout[])GraphBase.wrap(this.delegate.getNodeLabels((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), NodeLabelLayout[].class);
  }

  public EdgeLabelLayout[] getLabelLayout(Edge _edge)
  {
    return (EdgeLabelLayout[])GraphBase.wrap(this.delegate.getEdgeLabels((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), EdgeLabelLayout[].class);
  }

  /**
   * Maps a node label layout to a Node through the delegate's nodeOf. The edge overload below uses
   * edgeOf.
   */
  public Node getFeature(NodeLabelLayout _nodeLabelLayout)
  {
    return (Node)GraphBase.wrap(this.delegate.nodeOf((NodeLabelLayoutModel)GraphBase.unwrap(_nodeLabelLayout, NodeLabelLayoutModel.class)), Node.class);
  }

  public Edge getFeature(EdgeLabelLayout _edgeLabelLayout)
  {
    return (Edge)GraphBase.wrap(this.delegate.edgeOf((EdgeLabelLayoutModel)GraphBase.unwrap(_edgeLabelLayout, EdgeLabelLayoutModel.class)), Edge.class);
  }

  /**
   * The Object-keyed lookups unwrap the key with Object.class and call differently named delegate
   * methods: getNodeLayout calls locate, getEdgeLayout calls measure, getNodeLabelLayout calls
   * getMarks and getEdgeLabelLayout calls getSegments.
   */
  public NodeLayout getNodeLayout(Object _o)
  {
    return (NodeLayout)GraphBase.wrap(this.delegate.locate(GraphBase.unwrap(_o, Object.class)), NodeLayout.class);
  }

  public EdgeLayout getEdgeLayout(Object _o)
  {
    return (EdgeLayout)GraphBase.wrap(this.delegate.measure(GraphBase.unwrap(_o, Object.class)), EdgeLayout.class);
  }

  public NodeLabelLayout[] getNodeLabelLayout(Object _o)
  {
    return (NodeLabelLayout[])GraphBase.wrap(this.delegate.getMarks(GraphBase.unwrap(_o, Object.class)), NodeLabelLayout[].class);
  }

  public EdgeLabelLayout[] getEdgeLabelLayout(Object _o)
  {
    return (EdgeLabelLayout[])GraphBase.wrap(this.delegate.getSegments(GraphBase.unwrap(_o, Object.class)), EdgeLabelLayout[].class);
  }

  /**
   * The scalar getters return the delegate's doubles directly, with no wrapping. Only getCenter,
   * getLocation, getSize and getRectangle wrap an object result.
   */
  public double getCenterX(Node _node)
  {
    return this.delegate.getCenterX((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public double getCenterY(Node _node)
  {
    return this.delegate.getCenterY((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public YPoint getCenter(Node _node)
  {
    return (YPoint)GraphBase.wrap(this.delegate.getCenter((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), YPoint.class);
  }

  /**
   * getX and getY come from separate delegate calls, as do getWidth and getHeight. Nothing here
   * derives one value from another, so every value is the delegate's own.
   */
  public double getX(Node _node)
  {
    return this.delegate.getX((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public double getY(Node _node)
  {
    return this.delegate.getY((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public YPoint getLocation(Node _node)
  {
    return (YPoint)GraphBase.wrap(this.delegate.getLocation((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), YPoint.class);
  }

  public double getWidth(Node _node)
  {
    return this.delegate.getWidth((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public double getHeight(Node _node)
  {
    return this.delegate.getHeight((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public YDimension getSize(Node _node)
  {
    return (YDimension)GraphBase.wrap(this.delegate.getSize((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), YDimension.class);
  }

  public YRectangle getRectangle(Node _node)
  {
    return (YRectangle)GraphBase.wrap(this.delegate.getRectangle((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), YRectangle.class);
  }

  /**
   * The setters come in pairs. One takes a wrapped value (YPoint unwrapped to PointD, YDimension
   * to YDimensionModel), and the other passes raw doubles straight through.
   */
  public void setCenter(Node _node, YPoint _yPoint)
  {
    this.delegate.setCenter((GraphNode)GraphBase.unwrap(_node, GraphNode.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class));
  }

  public void setCenter(Node _node, double _x, double _y)
  {
    this.delegate.setCenter((GraphNode)GraphBase.unwrap(_node, GraphNode.class), _x, _y);
  }

  public void setSize(Node _node, double _width, double _height)
  {
    this.delegate.setSize((GraphNode)GraphBase.unwrap(_node, GraphNode.class), _width, _height);
  }

  public void setSize(Node _node, YDimension _yDimension)
  {
    this.delegate.setSize((GraphNode)GraphBase.unwrap(_node, GraphNode.class), (YDimensionModel)GraphBase.unwrap(_yDimension, YDimensionModel.class));
  }

  public void setLocation(Node _node, double _x, double _y)
  {
    this.delegate.setLocation((GraphNode)GraphBase.unwrap(_node, GraphNode.class), _x, _y);
  }

  public void setLocation(Node _node, YPoint _yPoint)
  {
    this.delegate.setLocation((GraphNode)GraphBase.unwrap(_node, GraphNode.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class));
  }

  public void moveBy(Node _node, double _dx, double _dy)
  {
    this.delegate.moveBy((GraphNode)GraphBase.unwrap(_node, GraphNode.class), _dx, _dy);
  }

  /**
   * Four edge getters cross over in name: getPoints calls getPointPath, getPointList calls
   * getPoints, getPath calls getPath and getPathList calls getRoute.
   */
  public YPointPath getPoints(Edge _edge)
  {
    return (YPointPath)GraphBase.wrap(this.delegate.getPointPath((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YPointPath.class);
  }

  public YList getPointList(Edge _edge)
  {
    return (YList)GraphBase.wrap(this.delegate.getPoints((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YList.class);
  }

  public YPointPath getPath(Edge _edge)
  {
    return (YPointPath)GraphBase.wrap(this.delegate.getPath((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YPointPath.class);
  }

  public YList getPathList(Edge _edge)
  {
    return (YList)GraphBase.wrap(this.delegate.getRoute((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YList.class);
  }

  /**
   * setPath and setPoints each accept either a YPointPath, unwrapped to PointPathModel, or a
   * YList, unwrapped to LinkedMap. The static type of the second argument picks the overload.
   */
  public void setPath(Edge _edge, YPointPath _yPointPath)
  {
    this.delegate.setPath((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointPathModel)GraphBase.unwrap(_yPointPath, PointPathModel.class));
  }

  public void setPath(Edge _edge, YList _yList)
  {
    this.delegate.setPath((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (LinkedMap)GraphBase.unwrap(_yList, LinkedMap.class));
  }

  public void setPoints(Edge _edge, YPointPath _yPointPath)
  {
    this.delegate.setPoints((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointPathModel)GraphBase.unwrap(_yPointPath, PointPathModel.class));
  }

  public void setPoints(Edge _edge, YList _yList)
  {
    this.delegate.setPoints((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (LinkedMap)GraphBase.unwrap(_yList, LinkedMap.class));
  }

  /**
   * Sets both ends with one call to setEndPoints, passing the source point first and the target
   * point second.
   */
  public void setEndPointsAbs(Edge _edge, YPoint _yPoint, YPoint _yPoint1)
  {
    this.delegate.setEndPoints((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class), (PointD)GraphBase.unwrap(_yPoint1, PointD.class));
  }

  /**
   * The Rel accessors call the delegate's offset methods and the Abs accessors call its point
   * methods, so relative and absolute end positions go through different delegate calls.
   */
  public YPoint getSourcePointRel(Edge _edge)
  {
    return (YPoint)GraphBase.wrap(this.delegate.getSourceOffset((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YPoint.class);
  }

  public YPoint getTargetPointRel(Edge _edge)
  {
    return (YPoint)GraphBase.wrap(this.delegate.getTargetOffset((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YPoint.class);
  }

  public void setSourcePointRel(Edge _edge, YPoint _yPoint)
  {
    this.delegate.setSourceOffset((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class));
  }

  public void setTargetPointRel(Edge _edge, YPoint _yPoint)
  {
    this.delegate.setTargetOffset((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class));
  }

  public YPoint getSourcePointAbs(Edge _edge)
  {
    return (YPoint)GraphBase.wrap(this.delegate.getSourcePoint((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YPoint.class);
  }

  public YPoint getTargetPointAbs(Edge _edge)
  {
    return (YPoint)GraphBase.wrap(this.delegate.getTargetPoint((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), YPoint.class);
  }

  public void setSourcePointAbs(Edge _edge, YPoint _yPoint)
  {
    this.delegate.setSourcePoint((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class));
  }

  public void setTargetPointAbs(Edge _edge, YPoint _yPoint)
  {
    this.delegate.setTargetPoint((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (PointD)GraphBase.unwrap(_yPoint, PointD.class));
  }

  public EdgeList getEdgeList()
  {
    return (EdgeList)GraphBase.wrap(this.delegate.getEdgeList(), EdgeList.class);
  }

  /**
   * The java.awt.Rectangle from the delegate's getViewport is returned without passing through
   * wrap, unlike the other object results here.
   */
  public Rectangle getBoundingBox()
  {
    return this.delegate.getViewport();
  }
}
