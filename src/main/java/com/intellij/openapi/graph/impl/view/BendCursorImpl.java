package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BendCursor;

/**
 * Shows the view graph's bend cursor as a BendCursor.
 */
public class BendCursorImpl extends GraphBase implements BendCursor {
  /**
   * Adds no methods; it only hands the cursor to GraphBase.
   */
  public BendCursorImpl(final app.table.BendCursorImpl delegee) {
    super(delegee);
  }
}
