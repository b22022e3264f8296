/*
 * Bridges label orientation handling from the layout interface to an
 * EdgeLabelOrientationSupportModel. Each call unwraps the graph to Graph2, and where given, the
 * label data to LabelLayoutDataModel and the direction to DirectionModel. It then makes one
 * delegate call with no return value. Any pairing of pre- and post-processing, or of replace and
 * reset, is left to the callers and the delegate.
 */
package com.intellij.openapi.graph.impl.layout;

import app.treemap.Graph2;
import app.geom.DirectionModel;
import app.geom.EdgeLabelOrientationSupportModel;
import app.geom.LabelLayoutDataModel;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.EdgeLabelOrientationSupport;
import com.intellij.openapi.graph.layout.LabelLayoutData;

public class EdgeLabelOrientationSupportImpl extends GraphBase implements EdgeLabelOrientationSupport {
  private final EdgeLabelOrientationSupportModel delegate;

  public EdgeLabelOrientationSupportImpl(final EdgeLabelOrientationSupportModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Replace and reset reach separate delegate methods. The adapter imposes no ordering between them.
   */
  public void replaceAmbiguousLabelDescriptors(final Graph _graph) {
    // The whole graph is unwrapped, so the delegate acts on the Graph2 it holds rather than on
    // this layer's wrapper.
    delegate.replaceAmbiguousLabelDescriptors((Graph2) GraphBase.unwrap(_graph, Graph2.class));
  }

  public void resetAmbiguousLabelDescriptors(final Graph _graph) {
    delegate.resetAmbiguousLabelDescriptors((Graph2) GraphBase.unwrap(_graph, Graph2.class));
  }

  /**
   * preProcessLabel and postProcessLabel reach the delegate's methods of the same names.
   */
  public void preProcessLabel(final Graph _graph, final LabelLayoutData _labelLayoutData, final Direction _direction) {
    // The direction is passed only here; postProcessLabel receives the graph and label data alone.
    delegate.preProcessLabel((Graph2) GraphBase.unwrap(_graph, Graph2.class), (LabelLayoutDataModel) GraphBase
        .unwrap(_labelLayoutData, LabelLayoutDataModel.class), (DirectionModel) GraphBase.unwrap(_direction, DirectionModel.class));
  }

  public void postProcessLabel(final Graph _graph, final LabelLayoutData _labelLayoutData) {
    delegate.postProcessLabel((Graph2) GraphBase.unwrap(_graph, Graph2.class), (LabelLayoutDataModel) GraphBase
        .unwrap(_labelLayoutData, LabelLayoutDataModel.class));
  }
}
