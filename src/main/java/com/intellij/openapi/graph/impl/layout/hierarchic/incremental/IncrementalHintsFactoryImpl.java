package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import b.h.h.a.O;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IncrementalHintsFactory;

/**
 * Wraps a delegate of type O. Each method unwraps the given key, asks the delegate for a hint
 * object and wraps the result, so hints are opaque objects meant to be passed back to the
 * layouter.
 */
public class IncrementalHintsFactoryImpl extends GraphBase implements IncrementalHintsFactory {
  private final O factory;

  public IncrementalHintsFactoryImpl(final O delegee) {
    super(delegee);
    factory = delegee;
  }

  /**
   * The delegate method letters do not follow the public names, so match each public method to its
   * letter by this code alone.
   */
  public Object createLayerIncrementallyHint(Object _o) {
    return GraphBase.wrap(factory.d(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createSequenceIncrementallyHint(Object _o) {
    return GraphBase.wrap(factory.f(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createIncrementalGroupHint(Object _o) {
    return GraphBase.wrap(factory.a(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createUseExactCoordinatesHint(Object _o) {
    return GraphBase.wrap(factory.e(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createUseExactLayerCoordinatesHint(Object _o) {
    return GraphBase.wrap(factory.b(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public Object createUseExactSequenceCoordinatesHint(Object _o) {
    return GraphBase.wrap(factory.c(GraphBase.unwrap(_o, Object.class)), Object.class);
  }
}
