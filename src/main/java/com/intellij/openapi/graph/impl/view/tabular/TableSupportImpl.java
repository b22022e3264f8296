package com.intellij.openapi.graph.impl.view.tabular;

import app.treemap.GraphNode;
import app.treemap.v;
import app.grid.C;
import app.grid.D;
import app.grid.F;
import app.grid.K;
import app.grid.aB;
import app.table.fU;
import app.table.o;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BendList;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.tabular.TableGroupNodeRealizer;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

/**
 * Adapter for TableSupport. Graph, node, bend, row and column arguments are unwrapped to the
 * delegate's types. Rectangle2D, Collection, indices, sizes and flags pass through as they are.
 */
public class TableSupportImpl extends GraphBase implements TableSupport {
  private final K delegate;

  public TableSupportImpl(K delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The two offsets are forwarded in the same order after the graph, nodes and bends.
   */
  public void moveContents(Graph2D _graph2D, NodeList _nodeList, BendList _bendList, double _v, double _v1) {
    delegate.a((o) unwrap(_graph2D, o.class), (v) unwrap(_nodeList, v.class), (fU) unwrap(_bendList, fU.class), _v, _v1);
  }

  /**
   * The caller's collection is handed over as is, not copied here, so anything the delegate adds
   * lands in it.
   */
  public void collectContents(Node _node, Rectangle2D _rectangle2D, Collection _collection) {
    delegate.a((GraphNode) unwrap(_node, GraphNode.class), _rectangle2D, _collection);
  }

  public void collectBends(Graph2D _graph2D, Rectangle2D _rectangle2D, Collection _collection) {
    delegate.a((o) unwrap(_graph2D, o.class), _rectangle2D, _collection);
  }

  /**
   * The overloads pair a column with a column container and a row with a row container; the
   * parameter types fix the pairing.
   */
  public void setParent(TableGroupNodeRealizer.Column _column, TableGroupNodeRealizer.ColumnContainer _columnContainer) {
    delegate.a((C) unwrap(_column, C.class), (F) unwrap(_columnContainer, F.class));
  }

  public void setParent(TableGroupNodeRealizer.Row _row, TableGroupNodeRealizer.RowContainer _rowContainer) {
    delegate.a((D) unwrap(_row, D.class), (aB) unwrap(_rowContainer, aB.class));
  }

  public void setIndex(TableGroupNodeRealizer.Column _column, int _i) {
    delegate.a((C) unwrap(_column, C.class), _i);
  }

  public void setIndex(TableGroupNodeRealizer.Row _row, int _i) {
    delegate.a((D) unwrap(_row, D.class), _i);
  }

  /**
   * The new column is wrapped back to the API Column type, and the index is passed unchanged.
   */
  public TableGroupNodeRealizer.Column addColumn(TableGroupNodeRealizer.ColumnContainer _columnContainer, int _i) {
    return (TableGroupNodeRealizer.Column) wrap(delegate.a((F) unwrap(_columnContainer, F.class), _i), TableGroupNodeRealizer.Column.class);
  }

  public TableGroupNodeRealizer.Row addRow(TableGroupNodeRealizer.RowContainer _rowContainer, int _i) {
    return (TableGroupNodeRealizer.Row) wrap(delegate.a((aB) unwrap(_rowContainer, aB.class), _i), TableGroupNodeRealizer.Row.class);
  }

  /**
   * The size, the flag and the boolean result all pass between caller and delegate unchanged.
   */
  public boolean setHeight(TableGroupNodeRealizer.Row _row, double _v, boolean _b) {
    return delegate.a((D) unwrap(_row, D.class), _v, _b);
  }

  public boolean setWidth(TableGroupNodeRealizer.Column _column, double _v, boolean _b) {
    return delegate.a((C) unwrap(_column, C.class), _v, _b);
  }

  public boolean isMoveSingleBends() {
    return delegate.a();
  }

  public void setMoveSingleBends(boolean _b) {
    delegate.a(_b);
  }
}
