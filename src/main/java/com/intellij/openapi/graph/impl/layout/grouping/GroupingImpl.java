package com.intellij.openapi.graph.impl.layout.grouping;

import app.layout.grouping.GroupInfo;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.grouping.Grouping;

/**
 * Shows a GroupInfo as a Grouping.
 */
public class GroupingImpl extends GraphBase implements Grouping {

  /**
   * Adds no methods; it only hands the GroupInfo to GraphBase.
   */
  public GroupingImpl(final GroupInfo delegee) {
    super(delegee);
  }
}
