package com.intellij.openapi.graph.base;

/**
 * Keyed lookup; DataProviderImpl unwraps the key, so adapters and model objects both work.
 */
public interface DataProvider {
  Object get(Object key);
  int getInt(Object key);
  double getDouble(Object key);
  boolean getBool(Object key);
}
