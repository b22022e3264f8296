package com.intellij.openapi.graph.impl.view;

import app.table.AbstractMode;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.ViewMode;

/**
 * Shows a view mode as a ViewMode.
 */
public class ViewModeImpl extends GraphBase implements ViewMode {
  /**
   * Adds no methods; it only hands the AbstractMode to GraphBase.
   */
  public ViewModeImpl(final AbstractMode delegee) {
    super(delegee);
  }
}
