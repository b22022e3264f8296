package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortAllocator;

/**
 * Shows the layered layouter's PortAllocator as a PortAllocator.
 */
public class PortAllocatorImpl extends GraphBase implements PortAllocator {
  /**
   * Adds no methods; it only hands the allocator to GraphBase.
   */
  public PortAllocatorImpl(final app.layout.hierarchic.PortAllocator delegee) {
    super(delegee);
  }
}
