/*
 * Adapts a DefaultLayoutGraphModel to the DefaultLayoutGraph API, adding setters for node bounds,
 * edge paths and label layouts to the lookups inherited from LayoutGraphImpl. Each call unwraps
 * nodes to GraphNode and edges to TreeEntry, and unwraps layouts to Bounds, Path or label-model
 * types. It then forwards to the model and wraps any result back. Getters and setters both act on
 * the one model object passed to the constructor.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;
import app.geom.DefaultLayoutGraphModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.Path;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultLayoutGraph;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class DefaultLayoutGraphImpl extends LayoutGraphImpl
  implements DefaultLayoutGraph
{
  /**
   * Holds the delegate also passed to the superclass, kept with its specific type so the setters
   * can be reached.
   */
  private final DefaultLayoutGraphModel layoutGraph;

  public DefaultLayoutGraphImpl(DefaultLayoutGraphModel delegate)
  {
    super(delegate);

    this.layoutGraph = delegate;
  }

  /**
   * Node bounds are read through nodeRealizerOf, with the node unwrapped as a GraphNode.
   */
  @Override
  public NodeLayout getLayout(Node _node) {
    return (NodeLayout)GraphBase.wrap(this.layoutGraph.nodeRealizerOf(
      (GraphNode)GraphBase.unwrap(
      _node
      , 
      GraphNode.class
      )), 
      NodeLayout.class
      );
  }

  /**
   * The NodeLayout is unwrapped as Bounds, the model-side type for node geometry in these
   * adapters.
   */
  public void setLayout(Node _node, NodeLayout _nodeLayout) {
    this.layoutGraph.setLayout(
      (GraphNode)GraphBase.unwrap(_node, 
      GraphNode.class
      )
      , 
      (Bounds)GraphBase.unwrap(_nodeLayout, Bounds.class));
  }

  /**
   * Edge overload: the edge goes to the model as a TreeEntry and the layout as a Path.
   */
  public void setLayout(Edge _edge, EdgeLayout _edgeLayout) {
    this.layoutGraph.setLayout(
      (TreeEntry)GraphBase.unwrap(_edge, 
      TreeEntry.class
      )
      , 
      (Path)GraphBase.unwrap(_edgeLayout, Path.class));
  }

  /**
   * Edge paths are read through edgeRealizerOf.
   */
  @Override
  public EdgeLayout getLayout(Edge _edge) {
    return (EdgeLayout)GraphBase.wrap(this.layoutGraph.edgeRealizerOf(
      (TreeEntry)GraphBase.unwrap(
      _edge
      , 
      TreeEntry.class
      )), 
      EdgeLayout.class
      );
  }

  @Override
  public NodeLabelLayout[] getLabelLayout(Node _node) {
    return (NodeLabelLayout[])GraphBase.wrap(this.layoutGraph.getNodeLabels(
      (GraphNode)GraphBase.unwrap(
      _node
      , 
      GraphNode.class
      )), 
      NodeLabelLayout[].class
      );
  }

  /**
   * Single-label overload; the array overload below passes NodeLabelLayoutModel[] to the model's
   * own array form.
   */
  public void setLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout) {
    this.layoutGraph.setLabelLayout(
      (GraphNode)GraphBase.unwrap(_node, 
      GraphNode.class
      )
      , 
      (NodeLabelLayoutModel)GraphBase.unwrap(_nodeLabelLayout, NodeLabelLayoutModel.class));
  }

  public void setLabelLayout(Node _node, NodeLabelLayout[] _nodeLabelLayouts) {
    this.layoutGraph.setLabelLayout(
      (GraphNode)GraphBase.unwrap(_node, 
      GraphNode.class
      )
      , 
      (NodeLabelLayoutModel[])GraphBase.unwrap(_nodeLabelLayouts, NodeLabelLayoutModel[].class));
  }

  /**
   * Edge labels have only an array form here, unwrapped to EdgeLabelLayoutModel[].
   */
  public void setLabelLayout(Edge _edge, EdgeLabelLayout[] _edgeLabelLayouts) {
    this.layoutGraph.setLabelLayout(
      (TreeEntry)GraphBase.unwrap(_edge, 
      TreeEntry.class
      )
      , 
      (EdgeLabelLayoutModel[])GraphBase.unwrap(_edgeLabelLayouts, EdgeLabelLayoutModel[].class));
  }

  @Override
  public EdgeLabelLayout[] getLabelLayout(Edge _edge) {
    return (EdgeLabelLayout[])GraphBase.wrap(this.layoutGraph.getEdgeLabels(
      (TreeEntry)GraphBase.unwrap(
      _edge
      , 
      TreeEntry.class
      )), 
      EdgeLabelLayout[].class
      );
  }

  /**
   * Maps a node label back to its owner through nodeOf, the reverse of getLabelLayout.
   */
  @Override
  public Node getFeature(NodeLabelLayout _nodeLabelLayout) {
    return (Node)GraphBase.wrap(this.layoutGraph.nodeOf(
      (NodeLabelLayoutModel)GraphBase.unwrap(
      _nodeLabelLayout
      , 
      NodeLabelLayoutModel.class
      )), 
      Node.class
      );
  }

  /**
   * Edge-label counterpart of the method above, resolved through edgeOf.
   */
  @Override
  public Edge getFeature(EdgeLabelLayout _edgeLabelLayout) {
    return (Edge)GraphBase.wrap(this.layoutGraph.edgeOf(
      (EdgeLabelLayoutModel)GraphBase.unwrap(
      _edgeLabelLayout
      , 
      EdgeLabelLayoutModel.class
      )), 
      Edge.class
      );
  }
}
