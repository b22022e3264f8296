package com.intellij.openapi.graph.impl.view;

import app.table.NodeList2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BendList;

/**
 * Shows a list of bends as a BendList.
 */
public class BendListImpl extends GraphBase implements BendList {
  /**
   * Adds no methods; it only hands the list to GraphBase.
   */
  public BendListImpl(final NodeList2 delegee) {
    super(delegee);
  }
}
