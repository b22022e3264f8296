package com.intellij.openapi.graph.base;

import java.util.Iterator;

/**
 * A graph read as plain objects: its nodes, its edges and its data providers.
 */
public interface GraphInterface {
  /**
   * GraphImpl hands these items over as the model holds them, not as Node or Edge.
   */
  Iterator nodeObjects();
  Iterator edgeObjects();
  DataProvider getDataProvider(Object key);
}
