package com.intellij.openapi.graph.util;

public interface GraphCopier {

  /**
   * GraphDataCopyFactory extends the nested CopyFactory, so it can be passed anywhere a
   * CopyFactory is accepted.
   */
  interface GraphDataCopyFactory extends GraphCopier.CopyFactory {
  }

  interface CopyFactory {
  }
}
