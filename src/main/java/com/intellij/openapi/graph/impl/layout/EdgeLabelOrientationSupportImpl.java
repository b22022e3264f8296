package com.intellij.openapi.graph.impl.layout;

import app.treemap.Graph2;
import app.geom.bA;
import app.geom.bQ;
import app.geom.t;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.EdgeLabelOrientationSupport;
import com.intellij.openapi.graph.layout.LabelLayoutData;

/**
 * Forwards label orientation calls. Each Graph argument is unwrapped to the delegate's graph type.
 */
public class EdgeLabelOrientationSupportImpl extends GraphBase implements EdgeLabelOrientationSupport {
  private final bQ delegate;

  public EdgeLabelOrientationSupportImpl(final bQ delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Replace goes to d(...) and reset goes to a(...). The adapter imposes no ordering between them.
   */
  public void replaceAmbiguousLabelDescriptors(final Graph _graph) {
    delegate.d((Graph2) GraphBase.unwrap(_graph, Graph2.class));
  }

  public void resetAmbiguousLabelDescriptors(final Graph _graph) {
    delegate.a((Graph2) GraphBase.unwrap(_graph, Graph2.class));
  }

  /**
   * preProcessLabel and postProcessLabel both call overloads of a, told apart only by their
   * argument lists, so keep those lists intact.
   */
  public void preProcessLabel(final Graph _graph, final LabelLayoutData _labelLayoutData, final Direction _direction) {
    delegate.a((Graph2) GraphBase.unwrap(_graph, Graph2.class), (bA) GraphBase
        .unwrap(_labelLayoutData, bA.class), (t) GraphBase.unwrap(_direction, t.class));
  }

  public void postProcessLabel(final Graph _graph, final LabelLayoutData _labelLayoutData) {
    delegate.a((Graph2) GraphBase.unwrap(_graph, Graph2.class), (bA) GraphBase
        .unwrap(_labelLayoutData, bA.class));
  }
}
