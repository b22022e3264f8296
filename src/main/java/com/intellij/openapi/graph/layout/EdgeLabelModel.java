package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;

/**
 * Edge label placement depends on the edge layout and both end nodes' layouts.
 */
public interface EdgeLabelModel {
  Object getDefaultParameter();
  /**
   * The first NodeLayout belongs to one end node and the second to the other.
   */
  OrientedRectangle getLabelPlacement(YDimension _yDimension, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1, Object _o);
  YList getLabelCandidates(EdgeLabelLayout _edgeLabelLayout, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1);
  /**
   * The reverse step: from a rectangle and the edge context to a model parameter.
   */
  Object createModelParameter(OrientedRectangle _orientedRectangle, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1);
}
