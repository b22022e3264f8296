package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;

/**
 * A node label model whose placement takes only a node box and a parameter.
 */
public interface EdgeOppositeNodeLabelModel extends NodeLabelModel {
  Object getDefaultParameter();
  /**
   * Turns a label size, node box and model parameter into an oriented rectangle.
   */
  OrientedRectangle getLabelPlacement(YDimension _yDimension, NodeLayout _nodeLayout, Object _o);
  Object createModelParameter(OrientedRectangle _orientedRectangle, NodeLayout _nodeLayout);
  YList getLabelCandidates(NodeLabelLayout _nodeLabelLayout, NodeLayout _nodeLayout);
}
