package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.AreaFeature;
import app.grid.ColumnParent;
import app.grid.FeatureLayer;
import app.grid.LineFeature;
import app.grid.RowParent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.tabular.TableGroupNodeRealizer;

/**
 * Shows a table node as a TableGroupNodeRealizer, and its rows, columns and their holders as the
 * nested types.
 */
public class TableGroupNodeRealizerImpl extends GraphBase implements TableGroupNodeRealizer {
  /**
   * The table node itself; its rows and columns are wrapped by the nested types below.
   */
  public TableGroupNodeRealizerImpl(final FeatureLayer delegee) {
    super(delegee);
  }

  /**
   * A column is also a ColumnContainer, so a column can hold further columns.
   */
  public static class ColumnImpl extends GraphBase implements TableGroupNodeRealizer.Column, TableGroupNodeRealizer.ColumnContainer {
    public ColumnImpl(final AreaFeature delegee) {
      super(delegee);
    }
  }

  /**
   * Wraps the holder of top-level columns, which is a container only, not a column.
   */
  public static class ColumnContainerImpl extends GraphBase implements TableGroupNodeRealizer.ColumnContainer {
    public ColumnContainerImpl(final ColumnParent delegee) {
      super(delegee);
    }
  }

  /**
   * A row is also a RowContainer, so a row can hold further rows.
   */
  public static class RowImpl extends GraphBase implements TableGroupNodeRealizer.Row, TableGroupNodeRealizer.RowContainer {
    public RowImpl(final LineFeature delegee) {
      super(delegee);
    }
  }

  /**
   * Wraps the holder of top-level rows, which is a container only, not a row.
   */
  public static class RowContainerImpl extends GraphBase implements TableGroupNodeRealizer.RowContainer {
    public RowContainerImpl(final RowParent delegee) {
      super(delegee);
    }
  }
}
