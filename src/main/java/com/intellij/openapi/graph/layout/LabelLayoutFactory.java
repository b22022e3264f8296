package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.OrientedRectangle;

/**
 * Creates, adds and removes node and edge label layouts for the graph that getGraph returns.
 */
public interface LabelLayoutFactory {
  LayoutGraph getGraph();
  void addLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout);
  void removeLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout);
  /**
   * Creating a layout and adding it to an element are separate calls.
   */
  NodeLabelLayout createNodeLabelLayout(Node _node, OrientedRectangle _orientedRectangle);
  NodeLabelLayout createNodeLabelLayout(Node _node, OrientedRectangle _orientedRectangle, NodeLabelModel _nodeLabelModel);
  void addLabelLayout(Edge _edge, EdgeLabelLayout _edgeLabelLayout);
  void removeLabelLayout(Edge _edge, EdgeLabelLayout _edgeLabelLayout);
  EdgeLabelLayout createEdgeLabelLayout(Edge _edge, OrientedRectangle _orientedRectangle);
  /**
   * Only this edge overload also takes a PreferredPlacementDescriptor along with the label model.
   */
  EdgeLabelLayout createEdgeLabelLayout(Edge _edge, OrientedRectangle _orientedRectangle, EdgeLabelModel _edgeLabelModel, PreferredPlacementDescriptor _preferredPlacementDescriptor);
}
