package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.treemap.Graph2;
import app.geom.LayoutGraphModel;
import b.h.h.a.H;
import b.h.h.a.dJ;
import b.h.h.a.bm;
import b.h.h.a.T;
import b.h.h.a.bf;
import b.h.h.a.dI;
import b.h.h.a.cj;
import b.h.h.a.dQ;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DrawingDistanceCalculator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.HierarchicLayouter;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IncrementalHintsFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayerConstraintFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodePlacer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortAllocator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortConstraintOptimizer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.SequenceConstraintFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Sequencer;

/**
 * Adapter that exposes the public HierarchicLayouter API by forwarding every call to one delegate
 * of type cj; it keeps no layout state of its own.
 */
public class HierarchicLayouterImpl extends CanonicMultiStageLayouterImpl implements HierarchicLayouter {
  /**
   * Kept typed separately from the reference handed to the superclass so calls need no casts; both
   * refer to the same object.
   */
  private final cj core;

  /**
   * The same delegate is passed up and kept here, so settings changed through either path are seen
   * by both.
   */
  public HierarchicLayouterImpl(final cj delegee) {
    super(delegee);
    core = delegee;
  }

  @Override
  public void setComponentLayouterEnabled(boolean _b) {
    core.a(_b);
  }

  @Override
  public boolean isComponentLayouterEnabled() {
    return core.f();
  }

  public long getMaximalDuration() {
    return core.D();
  }

  public void setMaximalDuration(long _l) {
    core.b(_l);
  }

  public void setLayerer(Layerer _layerer) {
    // Public strategy objects are unwrapped to the delegate's own types before being stored;
    // getters wrap them back, so the instance returned may differ from the one passed in.
    core.b((H) GraphBase.unwrap(_layerer, H.class));
  }

  public Layerer getLayerer() {
    // The cast is repeated twice; one cast is enough, and both forms behave the same.
    return (Layerer) (Layerer) GraphBase.wrap(core.q_3(), Layerer.class);
  }

  public void setSequencer(Sequencer _sequencer) {
    core.a((dJ) GraphBase.unwrap(_sequencer, dJ.class));
  }

  public Sequencer getSequencer() {
    return (Sequencer) (Sequencer) GraphBase.wrap(core.v(), Sequencer.class);
  }

  public void setNodePlacer(NodePlacer _nodePlacer) {
    core.a((bm) GraphBase.unwrap(_nodePlacer, bm.class));
  }

  public NodePlacer getNodePlacer() {
    return (NodePlacer) (NodePlacer) GraphBase.wrap(core.o_3(), NodePlacer.class);
  }

  public void setPortAllocator(PortAllocator _portAllocator) {
    core.a((T) GraphBase.unwrap(_portAllocator, T.class));
  }

  public PortAllocator getPortAllocator() {
    return (PortAllocator) (PortAllocator) GraphBase.wrap(core.y(), PortAllocator.class);
  }

  public void setPortConstraintOptimizer(PortConstraintOptimizer _portConstraintOptimizer) {
    core.a(
        (bf) GraphBase.unwrap(_portConstraintOptimizer, bf.class));
  }

  public PortConstraintOptimizer getPortConstraintOptimizer() {
    return (PortConstraintOptimizer) (PortConstraintOptimizer) GraphBase.wrap(core.j_3(), PortConstraintOptimizer.class);
  }

  public void setDrawingDistanceCalculator(DrawingDistanceCalculator _drawingDistanceCalculator) {
    core.a((dI) GraphBase.unwrap(_drawingDistanceCalculator, dI.class));
  }

  public DrawingDistanceCalculator getDrawingDistanceCalculator() {
    return (DrawingDistanceCalculator) (DrawingDistanceCalculator) GraphBase.wrap(core.E(), DrawingDistanceCalculator.class);
  }

  public double getGridSpacing() {
    return core.z();
  }

  public void setGridSpacing(double _v) {
    core.a(_v);
  }

  /**
   * The layout graph is unwrapped to type v so the delegate checks the same graph object it will
   * later lay out in doLayoutCore.
   */
  public boolean canLayoutCore(LayoutGraph _layoutGraph) {
    return core.a((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  /**
   * Keys and values pass through unwrap and wrap, so a wrapped key and its unwrapped delegate name
   * the same property.
   */
  public Object getAlgorithmProperty(Object _o) {
    return GraphBase.wrap(core.a(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public void setAlgorithmProperty(Object _o, Object _o1) {
    core.a(GraphBase.unwrap(_o, Object.class), GraphBase.unwrap(_o1, Object.class));
  }

  /**
   * Layout happens on the unwrapped graph, so changes appear in the wrapper only through the
   * shared delegate.
   */
  public void doLayoutCore(LayoutGraph _layoutGraph) {
    core.c((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public IncrementalHintsFactory createIncrementalHintsFactory() {
    return (IncrementalHintsFactory) (IncrementalHintsFactory) GraphBase.wrap(core.i_3(), IncrementalHintsFactory.class);
  }

  /**
   * The graph is unwrapped to type e before use; a factory is built per call and bound to the
   * graph given.
   */
  public SequenceConstraintFactory createSequenceConstraintFactory(Graph _graph) {
    return (SequenceConstraintFactory) (SequenceConstraintFactory) GraphBase.wrap(
        core.a((Graph2) GraphBase.unwrap(_graph, Graph2.class)), SequenceConstraintFactory.class);
  }

  public LayerConstraintFactory createLayerConstraintFactory(Graph _graph) {
    return (LayerConstraintFactory) (LayerConstraintFactory) GraphBase.wrap(
        core.b((Graph2) GraphBase.unwrap(_graph, Graph2.class)), LayerConstraintFactory.class);
  }

  /**
   * Wraps a hint delegate of type dQ; the hint's kind is available only through getType.
   */
  public static class IncrementalHintImpl extends GraphBase implements HierarchicLayouter.IncrementalHint {
    private final dQ hint;

    public IncrementalHintImpl(final dQ delegee) {
      super(delegee);
      hint = delegee;
    }

    public byte getType() {
      return hint.a();
    }
  }
}
