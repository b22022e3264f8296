/*
 * Adapts a MultiPageLayouterDelegate to the public MultiPageLayouter interface, building on
 * AbstractLayoutStageImpl, which also receives the delegate. Primitive settings (the
 * label-layouter flag, bundle mask, group mode and preferred duration) are forwarded as they are.
 * Object settings (element factory, layout callback, label layouter and maximum page size) are
 * unwrapped to delegate types on set and wrapped on get. Graphs handed to doLayout, calcLayout and
 * canLayout are unwrapped to LayoutGraphModel before the delegee sees them.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.geom.YDimensionModel;
import app.geom.LayoutGraphModel;
import app.geom.LayoutStageDelegate;
import graphlib.layout.multipage.LayoutCallbackDelegate;
import graphlib.layout.multipage.MultiPageLayouterDelegate;
import graphlib.layout.multipage.ElementFactoryDelegate;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.multipage.ElementFactory;
import com.intellij.openapi.graph.layout.multipage.LayoutCallback;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayout;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayouter;

/**
 * Wraps a multi-page layouter delegate, translating settings and graphs
 * between the public graph API types and the delegate's types.
 */

public class MultiPageLayouterImpl extends AbstractLayoutStageImpl implements MultiPageLayouter
{
  /**
   * Typed reference to the delegate that is also passed to the superclass; the multi-page-specific
   * settings and operations are forwarded through it.
   */
  private final MultiPageLayouterDelegate delegee;

  public MultiPageLayouterImpl(final MultiPageLayouterDelegate delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }


  public boolean isLabelLayouterEnabled() {
    return this.delegee.isLabelLayouterEnabled();
  }


  public void setLabelLayouterEnabled(boolean enable) {
    this.delegee.setLabelLayouterEnabled(enable);
  }


  public ElementFactory getElementFactory() {
    return (ElementFactory) GraphBase.wrap(this.delegee.getElementFactory(), ElementFactory.class);
  }


  /**
   * The factory and callback setters unwrap their argument to the delegate interface, and the
   * matching getters wrap whatever the delegee currently holds, so every read goes through the
   * delegate's stored value.
   */
  public void setElementFactory(ElementFactory factory) {
    this.delegee.setElementFactory((ElementFactoryDelegate) GraphBase.unwrap(factory, ElementFactoryDelegate.class));
  }


  public LayoutCallback getLayoutCallback() {
    return (LayoutCallback) GraphBase.wrap(this.delegee.getLayoutCallback(), LayoutCallback.class);
  }


  public void setLayoutCallback(LayoutCallback callback) {
    this.delegee.setLayoutCallback((LayoutCallbackDelegate) GraphBase.unwrap(callback, LayoutCallbackDelegate.class));
  }


  /**
   * The mask and the group mode are raw int and byte codes handed to the delegee unchanged; their
   * meaning and accepted values are defined on the delegate side.
   */
  public int getEdgeBundleModeMask() {
    return this.delegee.getEdgeBundleModeMask();
  }


  public void setEdgeBundleModeMask(int mask) {
    this.delegee.setEdgeBundleModeMask(mask);
  }


  public byte getGroupMode() {
    return this.delegee.getGroupMode();
  }


  public void setGroupMode(byte _groupMode) {
    this.delegee.setGroupMode(_groupMode);
  }


  public long getPreferredMaximalDuration() {
    return this.delegee.getPreferredMaximalDuration();
  }


  public void setPreferredMaximalDuration(long _preferredMaximalDuration) {
    this.delegee.setPreferredMaximalDuration(_preferredMaximalDuration);
  }


  public LayoutStage getLabelLayouter() {
    return (LayoutStage) GraphBase.wrap(this.delegee.getLabelLayouter(), LayoutStage.class);
  }


  public void setLabelLayouter(LayoutStage layouter) {
    this.delegee.setLabelLayouter((LayoutStageDelegate) GraphBase.unwrap(layouter, LayoutStageDelegate.class));
  }


  /**
   * doLayout returns nothing, while calcLayout returns the delegee's result wrapped as a
   * MultiPageLayout.
   */
  public void doLayout(LayoutGraph graph) {
    this.delegee.doLayout((LayoutGraphModel) GraphBase.unwrap(graph, LayoutGraphModel.class));
  }


  public MultiPageLayout calcLayout(LayoutGraph g) {
    return (MultiPageLayout) GraphBase.wrap(this.delegee.calcLayout((LayoutGraphModel) GraphBase.unwrap(g, LayoutGraphModel.class)), MultiPageLayout.class);
  }


  public boolean canLayout(LayoutGraph g) {
    return this.delegee.canLayout((LayoutGraphModel) GraphBase.unwrap(g, LayoutGraphModel.class));
  }


  /**
   * The maximum page size crosses the boundary as YDimension on the public side and as
   * YDimensionModel on the delegate side.
   */
  public YDimension getMaxPageSize() {
    return (YDimension) GraphBase.wrap(this.delegee.getMaxPageSize(), YDimension.class);
  }


  public void setMaxPageSize(YDimension pageSize) {
    this.delegee.setMaxPageSize((YDimensionModel) GraphBase.unwrap(pageSize, YDimensionModel.class));
  }

}
