package app.grid;

import app.geom.Margins;
import app.table.AbstractMode;
import app.table.GraphView;
import app.table.Graph2;
import app.table.HitInfo2;
import app.table.InputEvent;
import app.table.InteractionMode;
import app.table.Paintable;
import app.table.ShapeNode;
import app.table.ViewContext;
import app.treemap.GraphNode;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * An abstract interaction mode for this package.
 */
abstract class AbstractTableMode extends AbstractMode
    implements InteractionMode {
  
  GraphView _2d;
  FeatureLayer node;

  /**
   * A shape that is not a FeatureLayer clears both fields.
   */
  public void onAttach(GraphView view, ViewContext ctx, ShapeNode cn) {
    if (cn instanceof FeatureLayer) {
      this._2d = view;
      this.node = (FeatureLayer) cn;
      if (!FeatureLayer.useNewBpmnShapes) {
        return;
      }
    }
    this._2d = null;
    this.node = null;
  }

  public Cursor getCursor(InputEvent e) {
    return null;
  }

  public void dispose() {
    clearState();
    super.dispose();
  }

  void clearState() {
    _2d = null;
    node = null;
  }

  boolean isPrimaryButton(InputEvent e) {
    return e.getButton() == MouseEvent.BUTTON1;
  }

  boolean isPrimaryRelease(InputEvent e) {
    return e.getType() == 501 && isPrimaryButton(e);
  }

  boolean isPrimaryPress(InputEvent e) {
    // A press matches only with click count 1 and a double click only with 2, so the two never
    // both match.
    return e.getType() == 500
        && e.getClickCount() == 1 && isPrimaryButton(e);
  }

  boolean isPrimaryDoubleClick(InputEvent e) {
    return e.getType() == 500
        && e.getClickCount() == 2 && isPrimaryButton(e);
  }

  boolean containsInColumn(
      FeatureLayer node, AreaFeature column, double x, double y, boolean first) {
    // For a first column without children, the header is the band from the column's top down to
    // row 0's top. The layout must have a row 0. If that row starts at or above the column,
    // nothing matches.
    if (first && column.getColumnCount() == 0) {
      // top of the first row in the node's layout
      double y2 = node.getSelectionTarget().getRow(0).getBounds().getY();

      Rectangle2D b = column.getBounds();
      if (y2 > b.getY()) {
        // area between column and 1st row is part of col
        b.setFrame(b.getX(), b.getY(), b.getWidth(), y2 - b.getY());
        return b.contains(x, y);
      }
    } else {
      Margins insets = column.getInsets();
      // Otherwise the top inset serves as the header, which requires getInsets() to be non-null.
      if (insets.top > 0.0d) {
        // use the top inset as column header
        Rectangle2D b = column.getBounds();
        b.setFrame(b.getX(), b.getY(), b.getWidth(), insets.top);
        return b.contains(x, y);
      }
    }
    return false;
  }

  boolean containsInRow(
      FeatureLayer node, LineFeature row, double x, double y, boolean first) {
    // For a first row without children, the header is the band from the row's left edge to column
    // 0's left edge. The layout must have a column 0.
    if (first && row.getRowCount() == 0) {
      // left of the first column in the node's layout
      double x2 = node.getSelectionTarget().getColumn(0).getBounds().getX();

      Rectangle2D b = row.getBounds();
      if (x2 > b.getX()) {
        // area between row and 1st column is part of row
        b.setFrame(b.getX(), b.getY(), x2 - b.getX(), b.getHeight());
        return b.contains(x, y);
      }
    } else {
      Margins insets = row.getInsets();
      // Otherwise the left inset serves as the header, which requires getInsets() to be non-null.
      if (insets.left > 0.0d) {
        // use the left inset as row header
        Rectangle2D b = row.getBounds();
        b.setFrame(b.getX(), b.getY(), insets.left, b.getHeight());
        return b.contains(x, y);
      }
    }
    return false;
  }

  GraphNode findTargetNode(HitInfo2 hi) {
    if (hi.isNode()) {
      return hi.getNode();
    } else if (hi.isPort()) {
      return hi.getPort().getOwner().getNode();
    }
    return null;
  }

  static ShapeNode findNodeAt(Graph2 graph, GraphNode gn) {
    return HitTestUtil.findNodeOf(graph, gn);
  }

  static void refresh(GraphView view, Paintable p) {
    // Removing first keeps repeated calls from registering p more than once.
    view.removeDrawable(p);
    view.addDrawable(p);
  }
}
