package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Graph;

/**
 * Label handling runs as a pre step and a post step on the graph.
 */
public interface EdgeLabelOrientationSupport {
  void replaceAmbiguousLabelDescriptors(Graph _graph);
  void resetAmbiguousLabelDescriptors(Graph _graph);
  /**
   * Only the pre step takes a Direction; the post step does not.
   */
  void preProcessLabel(Graph _graph, LabelLayoutData _labelLayoutData, Direction _direction);
  void postProcessLabel(Graph _graph, LabelLayoutData _labelLayoutData);
}
