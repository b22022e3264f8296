package com.intellij.openapi.graph.impl.view;

import app.table.HitInfo2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.HitInfo;

/**
 * Shows a HitInfo2 as a HitInfo.
 */
public class HitInfoImpl extends GraphBase implements HitInfo {
  /**
   * Adds no methods; it only hands the HitInfo2 to GraphBase.
   */
  public HitInfoImpl(final HitInfo2 delegee) {
    super(delegee);
  }
}
