package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;
import app.geom.LayoutSource;
import app.geom.LayoutStageDelegate;
import app.geom.MultiStageLayouter;
import app.treemap.TreeAccess;

import com.intellij.openapi.graph.base.GraphInterface;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CanonicMultiStageLayouter;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;

/**
 * Shows a MultiStageLayouter, a core layout wrapped in its pre and post stages, as a
 * CanonicMultiStageLayouter. Stages go in unwrapped and come back wrapped.
 */
public class CanonicMultiStageLayouterImpl extends GraphBase implements CanonicMultiStageLayouter {
  /**
   * The same object handed to GraphBase, kept with its own type so each call below reaches
   * MultiStageLayouter without a cast.
   */
  private final MultiStageLayouter delegate;

  public CanonicMultiStageLayouterImpl(final MultiStageLayouter delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Unwraps the API graph to the LayoutGraphModel under it; the delegate never sees the wrapper.
   */
  public boolean canLayout(final LayoutGraph graph) {
    return delegate.canLayout((LayoutGraphModel) GraphBase.unwrap(graph, LayoutGraphModel.class));
  }

  public void doLayout(final LayoutGraph graph) {
    delegate.doLayout((LayoutGraphModel) GraphBase.unwrap(graph, LayoutGraphModel.class));
  }

  /**
   * Both arguments are unwrapped: the graph to TreeAccess and the layout to LayoutSource.
   */
  public void doLayoutGraph(final GraphInterface graph, final GraphLayout layout) {
    delegate.doLayoutGraph((TreeAccess) GraphBase.unwrap(graph, TreeAccess.class), (LayoutSource) GraphBase.unwrap(layout, LayoutSource.class));
  }

  /**
   * The delegate's result is wrapped again as a GraphLayout, so callers stay on the API types.
   */
  public GraphLayout layout(final LayoutGraph graph) {
    return (GraphLayout) GraphBase.wrap(delegate.layout((LayoutGraphModel) GraphBase.unwrap(graph, LayoutGraphModel.class)), GraphLayout.class);
  }

  public GraphLayout layoutGraph(final GraphInterface graph, final GraphLayout layout) {
    return (GraphLayout) GraphBase.wrap(delegate.layoutGraph((TreeAccess) GraphBase.unwrap(graph, TreeAccess.class),
        (LayoutSource) GraphBase.unwrap(layout, LayoutSource.class)), GraphLayout.class);
  }

  /**
   * Stages go in as the LayoutStageDelegate under the wrapper, so the delegate stores the
   * underlying stage.
   */
  public void addPostStage(final LayoutStage stage) {
    delegate.addPostStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public void addPreStage(final LayoutStage stage) {
    delegate.addPreStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  /**
   * Also unwrapped, so the delegate compares its stored stages with the underlying stage, not this
   * wrapper.
   */
  public void removeStage(final LayoutStage stage) {
    delegate.removeStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  /**
   * Passed straight through; this wrapper keeps no stage state of its own.
   */
  public void disableAllStages() {
    delegate.disableAllStages();
  }

  /**
   * The byte passes both ways unchanged; no range check is made here.
   */
  public byte getOrientation() {
    return delegate.getOrientation();
  }

  public void setOrientation(final byte orientation) {
    delegate.setOrientation(orientation);
  }

  /**
   * Each stage getter wraps what the delegate holds as a LayoutStage, and each setter unwraps it.
   */
  public LayoutStage getComponentStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getComponentStage(), LayoutStage.class);
  }

  public void setComponentStage(final LayoutStage stage) {
    delegate.setComponentStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public LayoutStage getNodeStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getNodeStage(), LayoutStage.class);
  }

  public void setNodeStage(final LayoutStage stage) {
    delegate.setNodeStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public LayoutStage getPortStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getPortStage(), LayoutStage.class);
  }

  public void setPortStage(final LayoutStage stage) {
    delegate.setPortStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public LayoutStage getLabelStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getLabelStage(), LayoutStage.class);
  }

  public void setLabelStage(final LayoutStage stage) {
    delegate.setLabelStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public LayoutStage getFlipStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getFlipStage(), LayoutStage.class);
  }

  public void setFlipStage(final LayoutStage stage) {
    delegate.setFlipStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public LayoutStage getEdgeStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getEdgeStage(), LayoutStage.class);
  }

  public void setEdgeStage(final LayoutStage stage) {
    delegate.setEdgeStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  public LayoutStage getOrientationStage() {
    return (LayoutStage) GraphBase.wrap(delegate.getOrientationStage(), LayoutStage.class);
  }

  public void setOrientationStage(final LayoutStage stage) {
    delegate.setOrientationStage((LayoutStageDelegate) GraphBase.unwrap(stage, LayoutStageDelegate.class));
  }

  /**
   * The enabled flags go straight to the delegate with no check or stored copy.
   */
  public boolean getOrientationEnabled() {
    return delegate.getOrientationEnabled();
  }

  public void setOrientationEnabled(final boolean enabled) {
    delegate.setOrientationEnabled(enabled);
  }

  public boolean getNodeEnabled() {
    return delegate.getNodeEnabled();
  }

  public void setNodeEnabled(final boolean enabled) {
    delegate.setNodeEnabled(enabled);
  }

  public boolean getComponentsEnabled() {
    return delegate.getComponentsEnabled();
  }

  public void setComponentsEnabled(final boolean enabled) {
    delegate.setComponentsEnabled(enabled);
  }

  public boolean getEdgeEnabled() {
    return delegate.getEdgeEnabled();
  }

  public void setEdgeEnabled(final boolean enabled) {
    delegate.setEdgeEnabled(enabled);
  }

  public boolean getLabelEnabled() {
    return delegate.getLabelEnabled();
  }

  public void setLabelEnabled(final boolean enabled) {
    delegate.setLabelEnabled(enabled);
  }

  public boolean getPortsEnabled() {
    return delegate.getPortsEnabled();
  }

  public void setPortsEnabled(final boolean enabled) {
    delegate.setPortsEnabled(enabled);
  }

  public boolean getMirrorEnabled() {
    return delegate.getMirrorEnabled();
  }

  public void setMirrorEnabled(final boolean enabled) {
    delegate.setMirrorEnabled(enabled);
  }
}
