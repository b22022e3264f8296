package com.intellij.openapi.graph.impl.layout.multipage;

import graphlib.layout.multipage.LayoutCallbackDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.LayoutCallback;

/**
 * Shows the receiver of the result of a multi-page layout as a LayoutCallback; the API type has no members of its own.
 */
public class LayoutCallbackImpl extends GraphBase implements LayoutCallback
{
  /**
   * Adds no methods; it only hands the layout callback delegate to GraphBase.
   */
  public LayoutCallbackImpl(final LayoutCallbackDelegate delegee)
  {
    super(delegee);
  }
}
