package com.intellij.openapi.graph.base;

/**
 * Writable DataProvider; DataMapImpl unwraps keys and values before storing them.
 */
public interface DataMap extends DataProvider {
  void set(Object key, Object value);
  void setInt(Object key, int value);
  void setDouble(Object key, double value);
  void setBool(Object key, boolean value);
}
