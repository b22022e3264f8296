/*
 * Lets callers configure and run a layered graph layout through the public HierarchicLayouter
 * interface by forwarding each call to one LayeredLayouter delegate. Stage objects such as the
 * layerer, sequencer, node placer, port allocator, port-constraint optimizer and drawing-distance
 * calculator are converted to the delegate's own types with GraphBase.unwrap on the way in.
 * Results come back out through GraphBase.wrap. The constructor hands the same delegate to the
 * multi-stage superclass, so settings made through either class act on one object. Graph arguments
 * are unwrapped before the delegate checks, lays out or builds constraint factories for them.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.treemap.Graph2;
import app.geom.LayoutGraphModel;
import app.layout.hierarchic.LayeredLayouter;
import app.layout.hierarchic.config.NodePlacement;
import hierarchic.layout.NodeOrderer;
import hierarchic.layout.core.GraphLayerer;
import layout.hierarchic.sequencing.SpacingProvider;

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
 * of type LayeredLayouter; it keeps no layout state of its own.
 */
public class HierarchicLayouterImpl extends CanonicMultiStageLayouterImpl implements HierarchicLayouter {
  /**
   * Same object that the constructor passes to the superclass, kept here with its concrete type so
   * the layered-layout methods can be called without casting.
   */
  private final LayeredLayouter core;

  public HierarchicLayouterImpl(final LayeredLayouter delegee) {
    // Java requires the superclass call first; only after it can the typed reference be stored.
    super(delegee);
    core = delegee;
  }

  @Override
  public void setComponentLayouterEnabled(boolean _b) {
    // The public name says component layouter, but the delegate's flag is called components
    // enabled; the boolean passes through unchanged.
    core.setComponentsEnabled(_b);
  }

  @Override
  public boolean isComponentLayouterEnabled() {
    return core.getComponentsEnabled();
  }

  public long getMaximalDuration() {
    return core.getMaximalDuration();
  }

  /**
   * The value is passed on as given, with no range check in this class.
   */
  public void setMaximalDuration(long _l) {
    core.setMaximalDuration(_l);
  }

  public void setLayerer(Layerer _layerer) {
    // The cast throws ClassCastException if unwrap yields an object that is not a GraphLayerer.
    core.setLayerer((GraphLayerer) GraphBase.unwrap(_layerer, GraphLayerer.class));
  }

  public Layerer getLayerer() {
    return (Layerer) (Layerer) GraphBase.wrap(core.getLayerer(), Layerer.class);
  }

  public void setSequencer(Sequencer _sequencer) {
    // The public Sequencer maps to the delegate's NodeOrderer type, so a sequencer must be one
    // that unwrap can turn into a NodeOrderer.
    core.setSequencer((NodeOrderer) GraphBase.unwrap(_sequencer, NodeOrderer.class));
  }

  public Sequencer getSequencer() {
    return (Sequencer) (Sequencer) GraphBase.wrap(core.getSequencer(), Sequencer.class);
  }

  public void setNodePlacer(NodePlacer _nodePlacer) {
    // The public node placer is stored on the delegate as its node placement; the setter and
    // getter names differ on the two sides.
    core.setNodePlacement((NodePlacement) GraphBase.unwrap(_nodePlacer, NodePlacement.class));
  }

  public NodePlacer getNodePlacer() {
    return (NodePlacer) (NodePlacer) GraphBase.wrap(core.getNodePlacement(), NodePlacer.class);
  }

  public void setPortAllocator(PortAllocator _portAllocator) {
    // Fully qualified because the public PortAllocator interface is imported under the same simple
    // name.
    core.setPortAllocator((app.layout.hierarchic.PortAllocator) GraphBase.unwrap(_portAllocator, app.layout.hierarchic.PortAllocator.class));
  }

  public PortAllocator getPortAllocator() {
    return (PortAllocator) (PortAllocator) GraphBase.wrap(core.getPortAllocator(), PortAllocator.class);
  }

  public void setPortConstraintOptimizer(PortConstraintOptimizer _portConstraintOptimizer) {
    // Fully qualified for the same reason as the port allocator: the public interface shares the
    // simple name.
    core.setPortConstraintOptimizer(
        (app.layout.hierarchic.PortConstraintOptimizer) GraphBase.unwrap(_portConstraintOptimizer, app.layout.hierarchic.PortConstraintOptimizer.class));
  }

  public PortConstraintOptimizer getPortConstraintOptimizer() {
    return (PortConstraintOptimizer) (PortConstraintOptimizer) GraphBase.wrap(core.getPortConstraintOptimizer(), PortConstraintOptimizer.class);
  }

  public void setDrawingDistanceCalculator(DrawingDistanceCalculator _drawingDistanceCalculator) {
    // The public DrawingDistanceCalculator is stored as the delegate's SpacingProvider.
    core.setDrawingDistanceCalculator((SpacingProvider) GraphBase.unwrap(_drawingDistanceCalculator, SpacingProvider.class));
  }

  public DrawingDistanceCalculator getDrawingDistanceCalculator() {
    return (DrawingDistanceCalculator) (DrawingDistanceCalculator) GraphBase.wrap(core.getDrawingDistanceCalculator(), DrawingDistanceCalculator.class);
  }

  public double getGridSpacing() {
    return core.getGridSpacing();
  }

  /**
   * Passed unchanged; this class does not check that the spacing is positive.
   */
  public void setGridSpacing(double _v) {
    core.setGridSpacing(_v);
  }

  /**
   * The layout graph is unwrapped to a LayoutGraphModel so the delegate checks the same graph object it will
   * later lay out in doLayoutCore.
   */
  public boolean canLayoutCore(LayoutGraph _layoutGraph) {
    return core.canLayoutCore((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public Object getAlgorithmProperty(Object _o) {
    // The key is unwrapped and the stored value wrapped with Object.class, so keys and values of
    // any type go through.
    return GraphBase.wrap(core.getAlgorithmProperty(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public void setAlgorithmProperty(Object _o, Object _o1) {
    // Both key and value are unwrapped before storing, so a later getAlgorithmProperty wraps the
    // stored value again.
    core.setAlgorithmProperty(GraphBase.unwrap(_o, Object.class), GraphBase.unwrap(_o1, Object.class));
  }

  public void doLayoutCore(LayoutGraph _layoutGraph) {
    // Runs the layout on the same LayoutGraphModel form that canLayoutCore checks.
    core.layoutCore((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public IncrementalHintsFactory createIncrementalHintsFactory() {
    // Unlike the two constraint factories below, this one takes no graph, so the hints it makes
    // are not tied to a graph here.
    return (IncrementalHintsFactory) (IncrementalHintsFactory) GraphBase.wrap(core.createIncrementalHints(), IncrementalHintsFactory.class);
  }

  /**
   * The graph is unwrapped to a layout graph before use; a factory is built per call and bound to the
   * graph given.
   */
  public SequenceConstraintFactory createSequenceConstraintFactory(Graph _graph) {
    return (SequenceConstraintFactory) (SequenceConstraintFactory) GraphBase.wrap(
        core.createSequenceConstraints((LayoutGraphModel) GraphBase.unwrap(_graph, LayoutGraphModel.class)), SequenceConstraintFactory.class);
  }

  public LayerConstraintFactory createLayerConstraintFactory(Graph _graph) {
    // The graph is unwrapped to Graph2 here but to LayoutGraphModel for sequence constraints, so
    // the two factories take different delegate graph types.
    return (LayerConstraintFactory) (LayerConstraintFactory) GraphBase.wrap(
        core.createLayerConstraints((Graph2) GraphBase.unwrap(_graph, Graph2.class)), LayerConstraintFactory.class);
  }

  /**
   * Wraps a hint delegate of type IncrementalHint; the hint's kind is available only through getType.
   */
  public static class IncrementalHintImpl extends GraphBase implements HierarchicLayouter.IncrementalHint {
    private final app.layout.hierarchic.IncrementalHint hint;

    public IncrementalHintImpl(final app.layout.hierarchic.IncrementalHint delegee) {
      super(delegee);
      hint = delegee;
    }

    public byte getType() {
      // The byte kind comes straight from the delegate and is not wrapped.
      return hint.getType();
    }
  }
}
