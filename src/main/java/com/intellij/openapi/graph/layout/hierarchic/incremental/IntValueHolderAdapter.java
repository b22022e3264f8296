package com.intellij.openapi.graph.layout.hierarchic.incremental;

/**
 * Reads one Object key as an Object, boolean, double or int.
 */
public interface IntValueHolderAdapter {
  Object get(Object _o);
  boolean getBool(Object _o);
  double getDouble(Object _o);
  int getInt(Object _o);
}
