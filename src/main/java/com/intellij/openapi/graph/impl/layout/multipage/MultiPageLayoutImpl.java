/*
 * Adapts a MultiPageLayoutDelegate, the result of a multi-page layout, to the public
 * MultiPageLayout interface. Each method forwards to the held delegee. Page elements and labels
 * are unwrapped to the delegate types, and the returned pages and info objects are wrapped in the
 * public interfaces. pageCount passes its int through untouched.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.geom.EdgeLabelLayoutModel;
import app.geom.NodeLabelLayoutModel;
import graphlib.layout.multipage.MultiPageLayoutDelegate;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayout;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

/**
 * Wraps the result of a multi-page layout: the layouted pages and
 * per-element info for their nodes, edges and labels.
 */

public class MultiPageLayoutImpl extends GraphBase implements MultiPageLayout
{
  private final MultiPageLayoutDelegate delegee;

  public MultiPageLayoutImpl(final MultiPageLayoutDelegate delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }


  /**
   * pageCount and getPage both come straight from the delegee, so the valid range for getPage's
   * index is whatever the delegate enforces; no check is made here before the int is passed on.
   */
  public int pageCount() {
    return this.delegee.pageCount();
  }


  public LayoutGraph getPage(int page) {
    return (LayoutGraph) GraphBase.wrap(this.delegee.getPage(page), LayoutGraph.class);
  }


  /**
   * Edges are unwrapped to TreeEntry and nodes to GraphNode, the same delegate types
   * LayoutContextImpl uses for its matching info queries.
   */
  public EdgeInfo getEdgeInfo(Edge e) {
    return (EdgeInfo) GraphBase.wrap(this.delegee.getEdgeInfo((TreeEntry) GraphBase.unwrap(e, TreeEntry.class)), EdgeInfo.class);
  }


  public NodeInfo getNodeInfo(Node pageNode) {
    return (NodeInfo) GraphBase.wrap(this.delegee.getNodeInfo((GraphNode) GraphBase.unwrap(pageNode, GraphNode.class)), NodeInfo.class);
  }


  public NodeLabelInfo getNodeLabelInfo(NodeLabelLayout label) {
    return (NodeLabelInfo) GraphBase.wrap(this.delegee.getNodeLabelInfo((NodeLabelLayoutModel) GraphBase.unwrap(label, NodeLabelLayoutModel.class)), NodeLabelInfo.class);
  }


  public EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout label) {
    return (EdgeLabelInfo) GraphBase.wrap(this.delegee.getEdgeLabelInfo((EdgeLabelLayoutModel) GraphBase.unwrap(label, EdgeLabelLayoutModel.class)), EdgeLabelInfo.class);
  }


}
