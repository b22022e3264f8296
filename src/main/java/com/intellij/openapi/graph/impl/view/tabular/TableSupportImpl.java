/*
 * Adapts a HitTestUtil to TableSupport, the type that the order and size editors in this package
 * get and set. Each method unwraps its API arguments to the delegate's types: Graph2D to Graph2,
 * NodeList to KeyMap, BendList to NodeList2, Node to GraphNode, Column to AreaFeature, Row to
 * LineFeature, and the containers to ColumnParent and RowParent. Rectangles, collections, indices
 * and sizes pass unchanged, and the add methods wrap the Column or Row they create back into API
 * types. Several calls land on delegate methods with other names, such as addRow on insertRow and
 * setWidth on placeItem.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.grid.AreaFeature;
import app.grid.LineFeature;
import app.grid.ColumnParent;
import app.grid.HitTestUtil;
import app.grid.RowParent;
import app.table.NodeList2;
import app.table.Graph2;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BendList;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.tabular.TableGroupNodeRealizer;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

public class TableSupportImpl extends GraphBase implements TableSupport {
  private final HitTestUtil delegate;

  public TableSupportImpl(HitTestUtil delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The two doubles go to the delegate exactly as given; this adapter applies no scaling or
   * rounding to the offsets.
   */
  public void moveContents(Graph2D _graph2D, NodeList _nodeList, BendList _bendList, double _v, double _v1) {
    delegate.moveContents((Graph2) unwrap(_graph2D, Graph2.class), (KeyMap) unwrap(_nodeList, KeyMap.class), (NodeList2) unwrap(_bendList, NodeList2.class), _v, _v1);
  }

  /**
   * The caller's collection is passed by reference, not copied, so whatever the delegate adds ends
   * up in the caller's own collection.
   */
  public void collectContents(Node _node, Rectangle2D _rectangle2D, Collection _collection) {
    delegate.collectContents((GraphNode) unwrap(_node, GraphNode.class), _rectangle2D, _collection);
  }

  /**
   * Like collectContents, this fills the caller's collection in place; only the graph is
   * unwrapped.
   */
  public void collectBends(Graph2D _graph2D, Rectangle2D _rectangle2D, Collection _collection) {
    delegate.collectBends((Graph2) unwrap(_graph2D, Graph2.class), _rectangle2D, _collection);
  }

  /**
   * Overload choice is fixed at compile time by the argument types: a Column goes to the delegate
   * as AreaFeature, and a Row as LineFeature.
   */
  public void setParent(TableGroupNodeRealizer.Column _column, TableGroupNodeRealizer.ColumnContainer _columnContainer) {
    delegate.setParent((AreaFeature) unwrap(_column, AreaFeature.class), (ColumnParent) unwrap(_columnContainer, ColumnParent.class));
  }

  public void setParent(TableGroupNodeRealizer.Row _row, TableGroupNodeRealizer.RowContainer _rowContainer) {
    delegate.setParent((LineFeature) unwrap(_row, LineFeature.class), (RowParent) unwrap(_rowContainer, RowParent.class));
  }

  /**
   * The index is forwarded without a bounds check, so the valid range is whatever the delegate
   * enforces.
   */
  public void setIndex(TableGroupNodeRealizer.Column _column, int _i) {
    delegate.setIndex((AreaFeature) unwrap(_column, AreaFeature.class), _i);
  }

  public void setIndex(TableGroupNodeRealizer.Row _row, int _i) {
    delegate.setIndex((LineFeature) unwrap(_row, LineFeature.class), _i);
  }

  /**
   * The child comes from the delegate's createChild and is wrapped back into a Column, so callers
   * never see the delegate's type.
   */
  public TableGroupNodeRealizer.Column addColumn(TableGroupNodeRealizer.ColumnContainer _columnContainer, int _i) {
    return (TableGroupNodeRealizer.Column) wrap(delegate.createChild((ColumnParent) unwrap(_columnContainer, ColumnParent.class), _i), TableGroupNodeRealizer.Column.class);
  }

  public TableGroupNodeRealizer.Row addRow(TableGroupNodeRealizer.RowContainer _rowContainer, int _i) {
    return (TableGroupNodeRealizer.Row) wrap(delegate.insertRow((RowParent) unwrap(_rowContainer, RowParent.class), _i), TableGroupNodeRealizer.Row.class);
  }

  /**
   * Height maps to setSize and width to placeItem. Both return the delegate's boolean result and
   * pass the flag through untouched.
   */
  public boolean setHeight(TableGroupNodeRealizer.Row _row, double _v, boolean _b) {
    return delegate.setSize((LineFeature) unwrap(_row, LineFeature.class), _v, _b);
  }

  public boolean setWidth(TableGroupNodeRealizer.Column _column, double _v, boolean _b) {
    return delegate.placeItem((AreaFeature) unwrap(_column, AreaFeature.class), _v, _b);
  }

  /**
   * The setting lives in the delegate, so every editor given this same TableSupport sees the same
   * value.
   */
  public boolean isMoveSingleBends() {
    return delegate.isMoveSingleBends();
  }

  public void setMoveSingleBends(boolean _b) {
    delegate.setMoveSingleBends(_b);
  }
}
