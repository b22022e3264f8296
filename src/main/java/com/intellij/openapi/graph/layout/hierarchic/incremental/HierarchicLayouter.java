package com.intellij.openapi.graph.layout.hierarchic.incremental;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.layout.CanonicMultiStageLayouter;
import com.intellij.openapi.graph.layout.LayoutGraph;

/**
 * A pluggable pipeline. The layerer, sequencer, node placer, port allocator, port constraint
 * optimizer and drawing distance calculator each have their own setter.
 */
public interface HierarchicLayouter extends CanonicMultiStageLayouter {
  void setComponentLayouterEnabled(boolean _b);
  boolean isComponentLayouterEnabled();
  long getMaximalDuration();
  void setMaximalDuration(long _l);
  void setLayerer(Layerer _layerer);
  Layerer getLayerer();
  void setSequencer(Sequencer _sequencer);
  Sequencer getSequencer();
  void setNodePlacer(NodePlacer _nodePlacer);
  NodePlacer getNodePlacer();
  void setPortAllocator(PortAllocator _portAllocator);
  PortAllocator getPortAllocator();
  void setPortConstraintOptimizer(PortConstraintOptimizer _portConstraintOptimizer);
  PortConstraintOptimizer getPortConstraintOptimizer();
  void setDrawingDistanceCalculator(DrawingDistanceCalculator _drawingDistanceCalculator);
  DrawingDistanceCalculator getDrawingDistanceCalculator();
  double getGridSpacing();
  void setGridSpacing(double _v);
  /**
   * canLayoutCore and doLayoutCore are the core hooks declared here.
   */
  boolean canLayoutCore(LayoutGraph _layoutGraph);
  /**
   * Algorithm properties are keyed and valued by plain Object, so no types are checked.
   */
  Object getAlgorithmProperty(Object _o);
  void setAlgorithmProperty(Object _o, Object _o1);
  void doLayoutCore(LayoutGraph _layoutGraph);
  IncrementalHintsFactory createIncrementalHintsFactory();
  /**
   * Constraint factories are created for one specific Graph instance each.
   */
  SequenceConstraintFactory createSequenceConstraintFactory(Graph _graph);
  LayerConstraintFactory createLayerConstraintFactory(Graph _graph);

  interface IncrementalHint {
    /**
     * The hint type is a raw byte.
     */
    byte getType();
  }
}
