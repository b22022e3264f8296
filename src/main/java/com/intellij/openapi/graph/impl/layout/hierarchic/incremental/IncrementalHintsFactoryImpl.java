package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.hierarchic.IncrementalHints;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IncrementalHintsFactory;

/**
 * Wraps a delegate of type IncrementalHints. Each method unwraps the given key, asks the delegate for a hint
 * object and wraps the result, so hints are opaque objects meant to be passed back to the
 * layouter.
 */
public class IncrementalHintsFactoryImpl extends GraphBase implements IncrementalHintsFactory {
  private final IncrementalHints factory;

  public IncrementalHintsFactoryImpl(final IncrementalHints delegee) {
    super(delegee);
    factory = delegee;
  }

  /**
   * Each public method calls the delegate method of the same name.
   */
  public Object createLayerIncrementallyHint(Object _o) {
    return GraphBase.wrap(factory.createLayerIncrementallyHint(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createSequenceIncrementallyHint(Object _o) {
    return GraphBase.wrap(factory.createSequenceIncrementallyHint(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createIncrementalGroupHint(Object _o) {
    return GraphBase.wrap(factory.createIncrementalGroupHint(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createUseExactCoordinatesHint(Object _o) {
    return GraphBase.wrap(factory.createUseExactCoordinatesHint(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createUseExactLayerCoordinatesHint(Object _o) {
    return GraphBase.wrap(factory.createUseExactLayerCoordinatesHint(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createUseExactSequenceCoordinatesHint(Object _o) {
    return GraphBase.wrap(factory.createUseExactSequenceCoordinatesHint(GraphBase.unwrap(_o, Object.class)), Object.class);
  }
}
