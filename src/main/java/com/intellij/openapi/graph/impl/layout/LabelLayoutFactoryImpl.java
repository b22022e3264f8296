/*
 * Adapts a LabelLayoutFactoryModel to LabelLayoutFactory, which creates, adds and removes label
 * layouts for the nodes and edges of the delegate's graph. Each call unwraps its arguments to the
 * delegate's types, calls the node or edge variant, and wraps any result back. Nodes become
 * GraphNode, edges become TreeEntry, oriented rectangles become Transform, and label models and
 * placement descriptors become their model types. The overloaded addLabelLayout and
 * removeLabelLayout map to separate delegate methods, chosen by whether a Node or an Edge is
 * passed.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.EdgeLabelLayoutModel;
import app.geom.LabelLayoutFactoryModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.NodeLabelPositionModel;
import app.geom.PlacementDescriptorModel;
import app.geom.Transform;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.LabelLayoutFactory;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;
import com.intellij.openapi.graph.layout.PreferredPlacementDescriptor;

public class LabelLayoutFactoryImpl extends GraphBase implements LabelLayoutFactory {
  private final LabelLayoutFactoryModel delegate;

  public LabelLayoutFactoryImpl(LabelLayoutFactoryModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The delegate's graph is wrapped as the API LayoutGraph type on every call.
   */
  public LayoutGraph getGraph() {
    return (LayoutGraph) wrap(delegate.getGraph(),LayoutGraph.class);
  }

  /**
   * Java picks the overload by the static argument types, so a Node argument reaches
   * addNodeLabelLayout and an Edge argument reaches addEdgeLabelLayout.
   */
  public void addLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout) {
    delegate.addNodeLabelLayout((GraphNode) unwrap(_node,GraphNode.class),(NodeLabelLayoutModel) unwrap(_nodeLabelLayout,NodeLabelLayoutModel.class));
  }

  public void removeLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout) {
    delegate.removeNodeLabelLayout((GraphNode) unwrap(_node,GraphNode.class),(NodeLabelLayoutModel) unwrap(_nodeLabelLayout,NodeLabelLayoutModel.class));
  }

  /**
   * The two-argument form leaves the label model to the delegate; the three-argument form passes a
   * NodeLabelModel unwrapped to NodeLabelPositionModel.
   */
  public NodeLabelLayout createNodeLabelLayout(Node _node, OrientedRectangle _orientedRectangle) {
    return (NodeLabelLayout) wrap(delegate.createNodeLabelLayout((GraphNode) unwrap(_node,GraphNode.class),(Transform) unwrap(_orientedRectangle,Transform.class)),NodeLabelLayout.class);
  }

  public NodeLabelLayout createNodeLabelLayout(Node _node, OrientedRectangle _orientedRectangle, NodeLabelModel _nodeLabelModel) {
    return (NodeLabelLayout) wrap(delegate.createNodeLabelLayout((GraphNode) unwrap(_node,GraphNode.class),(Transform) unwrap(_orientedRectangle,Transform.class),(NodeLabelPositionModel) unwrap(_nodeLabelModel,NodeLabelPositionModel.class)),NodeLabelLayout.class);
  }

  public void addLabelLayout(Edge _edge, EdgeLabelLayout _edgeLabelLayout) {
    delegate.addEdgeLabelLayout((TreeEntry) unwrap(_edge,TreeEntry.class),(EdgeLabelLayoutModel) unwrap(_edgeLabelLayout,EdgeLabelLayoutModel.class));
  }

  public void removeLabelLayout(Edge _edge, EdgeLabelLayout _edgeLabelLayout) {
    delegate.removeEdgeLabelLayout((TreeEntry) unwrap(_edge,TreeEntry.class),(EdgeLabelLayoutModel) unwrap(_edgeLabelLayout,EdgeLabelLayoutModel.class));
  }

  public EdgeLabelLayout createEdgeLabelLayout(Edge _edge, OrientedRectangle _orientedRectangle) {
    return (EdgeLabelLayout) wrap(delegate.createEdgeLabelLayout((TreeEntry) unwrap(_edge,TreeEntry.class),(Transform) unwrap(_orientedRectangle,Transform.class)),EdgeLabelLayout.class);
  }

  /**
   * The EdgeLabelModel is unwrapped to the delegate's own app.geom.EdgeLabelModel. That type is
   * written fully qualified because the imported API type has the same simple name.
   */
  public EdgeLabelLayout createEdgeLabelLayout(Edge _edge, OrientedRectangle _orientedRectangle, EdgeLabelModel _edgeLabelModel, PreferredPlacementDescriptor _preferredPlacementDescriptor) {
    return (EdgeLabelLayout) wrap(delegate.createEdgeLabelLayout((TreeEntry) unwrap(_edge,TreeEntry.class),(Transform) unwrap(_orientedRectangle,Transform.class),(app.geom.EdgeLabelModel) unwrap(_edgeLabelModel,app.geom.EdgeLabelModel.class),(PlacementDescriptorModel) unwrap(_preferredPlacementDescriptor,PlacementDescriptorModel.class)),EdgeLabelLayout.class);
  }

}
