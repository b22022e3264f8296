/*
 * Adapts a LayoutContextDelegate to the public LayoutContext interface. Every method follows one
 * pattern: each argument is passed through GraphBase.unwrap with the delegate-side class, the call
 * goes to the held delegee, and any result is passed through GraphBase.wrap with the public
 * interface and cast to it. Node maps to GraphNode, Edge to TreeEntry, label layouts to their
 * Model types, and untyped objects to Object. Beyond the delegee reference no state is kept here,
 * so element creation, lookups and label bookkeeping happen in the delegate.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.geom.EdgeLabelLayoutModel;
import app.geom.NodeLabelLayoutModel;
import graphlib.layout.multipage.LayoutContextDelegate;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;
import com.intellij.openapi.graph.layout.multipage.LayoutContext;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayouter;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

/**
 * Wraps a multi-page layout context delegate, translating arguments and results
 * between the public graph API types and the delegate's types.
 */

public class LayoutContextImpl extends GraphBase implements LayoutContext
{
  /**
   * The same delegate is also given to the GraphBase constructor; this field keeps it with its
   * concrete type so the forwarding methods can call the multi-page operations on it.
   */
  private final LayoutContextDelegate delegee;

  public LayoutContextImpl(final LayoutContextDelegate delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }


  /**
   * Both endpoints are unwrapped to GraphNode and the extra delegate object to Object before the
   * delegee creates the edge, and the delegate edge it returns is wrapped back as an Edge.
   */
  public Edge createEdge(Node src, Node tgt, Object delegate) {
    return (Edge) GraphBase.wrap(this.delegee.createEdge((GraphNode) GraphBase.unwrap(src, GraphNode.class), (GraphNode) GraphBase.unwrap(tgt, GraphNode.class), (Object) GraphBase.unwrap(delegate, Object.class)), Edge.class);
  }


  public Node createNode(Object delegate) {
    return (Node) GraphBase.wrap(this.delegee.createNode((Object) GraphBase.unwrap(delegate, Object.class)), Node.class);
  }


  public void addNodeLabel(NodeLabelLayout nll, Node n) {
    this.delegee.addNodeLabel((NodeLabelLayoutModel) GraphBase.unwrap(nll, NodeLabelLayoutModel.class), (GraphNode) GraphBase.unwrap(n, GraphNode.class));
  }


  /**
   * Edge labels mirror the node-label methods, except that the edge is unwrapped to TreeEntry, the
   * delegate edge type used throughout this class.
   */
  public void addEdgeLabel(EdgeLabelLayout ell, Edge e) {
    this.delegee.addEdgeLabel((EdgeLabelLayoutModel) GraphBase.unwrap(ell, EdgeLabelLayoutModel.class), (TreeEntry) GraphBase.unwrap(e, TreeEntry.class));
  }


  /**
   * The delegee's boolean result is returned unchanged, so what false means, for example for a
   * label that was never added, is decided by the delegate.
   */
  public boolean removeNodeLabel(NodeLabelLayout nll, Node n) {
    return this.delegee.removeNodeLabel((NodeLabelLayoutModel) GraphBase.unwrap(nll, NodeLabelLayoutModel.class), (GraphNode) GraphBase.unwrap(n, GraphNode.class));
  }


  public boolean removeEdgeLabel(EdgeLabelLayout ell, Edge e) {
    return this.delegee.removeEdgeLabel((EdgeLabelLayoutModel) GraphBase.unwrap(ell, EdgeLabelLayoutModel.class), (TreeEntry) GraphBase.unwrap(e, TreeEntry.class));
  }


  public LayoutGraph getGraph() {
    return (LayoutGraph) GraphBase.wrap(this.delegee.getGraph(), LayoutGraph.class);
  }


  public MultiPageLayouter getLayouter() {
    return (MultiPageLayouter) GraphBase.wrap(this.delegee.getLayouter(), MultiPageLayouter.class);
  }


  /**
   * The four lookups that follow take an untyped Object key, unwrap it with Object.class and wrap
   * the delegee's answer as Node or Edge. getPageNode and getPageEdge are keyed by the original
   * element, while getOriginalNode and getOriginalEdge are keyed by the page element.
   */
  public Node getPageNode(Object originalNode) {
    return (Node) GraphBase.wrap(this.delegee.getPageNode((Object) GraphBase.unwrap(originalNode, Object.class)), Node.class);
  }


  public Edge getPageEdge(Object originalEdge) {
    return (Edge) GraphBase.wrap(this.delegee.getPageEdge((Object) GraphBase.unwrap(originalEdge, Object.class)), Edge.class);
  }


  public Node getOriginalNode(Object page$node) {
    return (Node) GraphBase.wrap(this.delegee.getOriginalNode((Object) GraphBase.unwrap(page$node, Object.class)), Node.class);
  }


  public Edge getOriginalEdge(Object page$edge) {
    return (Edge) GraphBase.wrap(this.delegee.getOriginalEdge((Object) GraphBase.unwrap(page$edge, Object.class)), Edge.class);
  }


  public EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout pageLabel) {
    return (EdgeLabelInfo) GraphBase.wrap(this.delegee.getEdgeLabelInfo((EdgeLabelLayoutModel) GraphBase.unwrap(pageLabel, EdgeLabelLayoutModel.class)), EdgeLabelInfo.class);
  }


  public NodeLabelInfo getNodeLabelInfo(NodeLabelLayout pageLabel) {
    return (NodeLabelInfo) GraphBase.wrap(this.delegee.getNodeLabelInfo((NodeLabelLayoutModel) GraphBase.unwrap(pageLabel, NodeLabelLayoutModel.class)), NodeLabelInfo.class);
  }


  /**
   * Unlike the lookups above, the info queries take typed page elements: a page node is unwrapped
   * to GraphNode and a page edge to TreeEntry, and the result is wrapped as NodeInfo or EdgeInfo.
   */
  public NodeInfo getNodeInfo(Node pageNode) {
    return (NodeInfo) GraphBase.wrap(this.delegee.getNodeInfo((GraphNode) GraphBase.unwrap(pageNode, GraphNode.class)), NodeInfo.class);
  }


  public EdgeInfo getEdgeInfo(Edge pageEdge) {
    return (EdgeInfo) GraphBase.wrap(this.delegee.getEdgeInfo((TreeEntry) GraphBase.unwrap(pageEdge, TreeEntry.class)), EdgeInfo.class);
  }


}
