package com.intellij.openapi.graph.layout.hierarchic.incremental;

/**
 * Every hint is built from one Object argument and returned as a plain Object.
 */
public interface IncrementalHintsFactory {
  Object createLayerIncrementallyHint(Object _o);
  Object createSequenceIncrementallyHint(Object _o);
  Object createIncrementalGroupHint(Object _o);
  Object createUseExactCoordinatesHint(Object _o);
  Object createUseExactLayerCoordinatesHint(Object _o);
  Object createUseExactSequenceCoordinatesHint(Object _o);
}
