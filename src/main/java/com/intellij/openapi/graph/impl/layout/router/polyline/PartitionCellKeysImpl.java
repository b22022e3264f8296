/*
 * Wraps a CellKeys object as PartitionCellKeys; it adds no methods and only hands the delegate to
 * the base class and to a field.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.CellKeys;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCellKeys;

public class PartitionCellKeysImpl extends GraphBase implements PartitionCellKeys
{
  private final CellKeys delegate;

  public PartitionCellKeysImpl(final CellKeys delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }
}
