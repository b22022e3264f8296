/*
 * Adapts a CopiedLayoutGraphModel to the CopiedLayoutGraph API. Each method converts its arguments
 * into the model's types with GraphBase.unwrap, forwards the call to the model, and converts any
 * result back with GraphBase.wrap. On the model side nodes are GraphNode and edges are TreeEntry.
 * Besides the layout lookups shared with LayoutGraphImpl, it maps between copied and original
 * elements and can push the copy's layout back to the original graph.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.CopiedLayoutGraphModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.NodeLabelLayoutModel;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.GraphInterface;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CopiedLayoutGraph;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

public class CopiedLayoutGraphImpl extends LayoutGraphImpl
  implements CopiedLayoutGraph
{
  /**
   * Holds the same object that is handed to the superclass, typed as CopiedLayoutGraphModel so the
   * copy-specific calls below need no cast.
   */
  private final CopiedLayoutGraphModel delegate2;

  public CopiedLayoutGraphImpl(CopiedLayoutGraphModel delegate) {
    super(delegate);

    this.delegate2 = delegate;
  }

  /**
   * The argument is unwrapped only as an Object, so its type is not checked here before the
   * model's createEdge receives it.
   */
  public Edge createEdge(Object _o) {
    return (Edge)GraphBase.wrap(this.delegate2.createEdge(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      Edge.class
      );
  }

  /**
   * Node counterpart of createEdge, handling its Object argument the same way.
   */
  public Node createNode(Object _o) {
    return (Node)GraphBase.wrap(this.delegate2.createNode(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      Node.class
      );
  }

  public void syncStructure() {
    this.delegate2.syncStructure();
  }

  /**
   * Overrides the inherited lookup so that node bounds come from the model's nodeRealizerOf.
   */
  @Override
  public NodeLayout getLayout(Node _node) {
    return (NodeLayout)GraphBase.wrap(this.delegate2.nodeRealizerOf(
      (GraphNode)GraphBase.unwrap(
      _node
      , 
      GraphNode.class
      )), 
      NodeLayout.class
      );
  }

  /**
   * Edge variant of the lookup: the edge is unwrapped as a TreeEntry and its path comes from
   * edgeRealizerOf.
   */
  @Override
  public EdgeLayout getLayout(Edge _edge) {
    return (EdgeLayout)GraphBase.wrap(this.delegate2.edgeRealizerOf(
      (TreeEntry)GraphBase.unwrap(
      _edge
      , 
      TreeEntry.class
      )), 
      EdgeLayout.class
      );
  }

  /**
   * The whole array from getNodeLabels is wrapped in a single call as NodeLabelLayout[].
   */
  @Override
  public NodeLabelLayout[] getLabelLayout(Node _node) {
    return (NodeLabelLayout[])GraphBase.wrap(this.delegate2.getNodeLabels(
      (GraphNode)GraphBase.unwrap(
      _node
      , 
      GraphNode.class
      )), 
      NodeLabelLayout[].class
      );
  }

  @Override
  public EdgeLabelLayout[] getLabelLayout(Edge _edge) {
    return (EdgeLabelLayout[])GraphBase.wrap(this.delegate2.getEdgeLabels(
      (TreeEntry)GraphBase.unwrap(
      _edge
      , 
      TreeEntry.class
      )), 
      EdgeLabelLayout[].class
      );
  }

  /**
   * Reverse of getLabelLayout: it goes from a node label back to the node that owns it, through
   * nodeOf.
   */
  @Override
  public Node getFeature(NodeLabelLayout _nodeLabelLayout) {
    return (Node)GraphBase.wrap(this.delegate2.nodeOf(
      (NodeLabelLayoutModel)GraphBase.unwrap(
      _nodeLabelLayout
      , 
      NodeLabelLayoutModel.class
      )), 
      Node.class
      );
  }

  @Override
  public Edge getFeature(EdgeLabelLayout _edgeLabelLayout) {
    return (Edge)GraphBase.wrap(this.delegate2.edgeOf(
      (EdgeLabelLayoutModel)GraphBase.unwrap(
      _edgeLabelLayout
      , 
      EdgeLabelLayoutModel.class
      )), 
      Edge.class
      );
  }

  public GraphLayout getLayoutForOriginalGraph() {
    return (GraphLayout)GraphBase.wrap(this.delegate2.getLayoutForOriginalGraph(), GraphLayout.class);
  }

  /**
   * Delegates writing the copy's layout back to the model, since this class keeps no layout state
   * of its own.
   */
  public void commitLayoutToOriginalGraph() {
    this.delegate2.commitLayoutToOriginalGraph();
  }

  /**
   * The original element is wrapped only as an Object, so callers must cast it themselves.
   */
  public Object getOriginalNode(Node _node) {
    return (Object)GraphBase.wrap(this.delegate2.getOriginalNode(
      (GraphNode)GraphBase.unwrap(
      _node
      , 
      GraphNode.class
      )), 
      Object.class
      );
  }

  public Object getOriginalEdge(Edge _edge) {
    return (Object)GraphBase.wrap(this.delegate2.getOriginalEdge(
      (TreeEntry)GraphBase.unwrap(
      _edge
      , 
      TreeEntry.class
      )), 
      Object.class
      );
  }

  /**
   * Inverse of getOriginalNode: it goes from an original element to its node in the copy.
   */
  public Node getCopiedNode(Object _o) {
    return (Node)GraphBase.wrap(this.delegate2.getCopiedNode(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      Node.class
      );
  }

  public Edge getCopiedEdge(Object _o) {
    return (Edge)GraphBase.wrap(this.delegate2.getCopiedEdge(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      )), 
      Edge.class
      );
  }

  /**
   * The original graph is returned through the general GraphInterface type rather than a layout
   * graph type.
   */
  public GraphInterface getOriginalGraph() {
    return (GraphInterface)GraphBase.wrap(this.delegate2.getOriginalGraph(), GraphInterface.class);
  }

  public GraphLayout getOriginalLayout() {
    return (GraphLayout)GraphBase.wrap(this.delegate2.getOriginalLayout(), GraphLayout.class);
  }
}
