package com.intellij.openapi.graph.view.tabular;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.view.BendList;
import com.intellij.openapi.graph.view.Graph2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

public interface TableSupport {
  /**
   * Takes a node list and a bend list together, plus two doubles.
   */
  void moveContents(Graph2D _graph2D, NodeList _nodeList, BendList _bendList, double _v, double _v1);
  /**
   * Results are added to the passed Collection instead of being returned.
   */
  void collectContents(Node _node, Rectangle2D _rectangle2D, Collection _collection);
  /**
   * Bends found inside the rectangle are added to the passed Collection.
   */
  void collectBends(Graph2D _graph2D, Rectangle2D _rectangle2D, Collection _collection);
  /**
   * The parent and index setters are overloaded for Column and for Row.
   */
  void setParent(TableGroupNodeRealizer.Column _column, TableGroupNodeRealizer.ColumnContainer _columnContainer);
  void setParent(TableGroupNodeRealizer.Row _row, TableGroupNodeRealizer.RowContainer _rowContainer);
  void setIndex(TableGroupNodeRealizer.Column _column, int _i);
  void setIndex(TableGroupNodeRealizer.Row _row, int _i);
  /**
   * The int argument is passed along with the container when a column or row is added.
   */
  TableGroupNodeRealizer.Column addColumn(TableGroupNodeRealizer.ColumnContainer _columnContainer, int _i);
  TableGroupNodeRealizer.Row addRow(TableGroupNodeRealizer.RowContainer _rowContainer, int _i);
  /**
   * The size setters return a boolean and take an extra boolean flag.
   */
  boolean setHeight(TableGroupNodeRealizer.Row _row, double _v, boolean _b);
  boolean setWidth(TableGroupNodeRealizer.Column _column, double _v, boolean _b);
  boolean isMoveSingleBends();
  void setMoveSingleBends(boolean _b);
}
