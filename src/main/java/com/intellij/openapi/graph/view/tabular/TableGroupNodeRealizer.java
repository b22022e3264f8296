package com.intellij.openapi.graph.view.tabular;

public interface TableGroupNodeRealizer {

  /**
   * Column, Row and their containers declare no members.
   */
  interface Column {
  }

  interface ColumnContainer {
  }

  interface Row {
  }

  interface RowContainer {
  }
}
