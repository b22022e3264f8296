/*
 * Draws the outline of a table column as a closed path and picks the column's cell style by its
 * selection state. The horizontal extent comes from the node's bounds, while the vertical extent
 * comes from the BoxPath values y and width. The first top-level column gets a pointed tip on its
 * right edge when the BoxPath is rounded.
 */
package app.grid;

import app.table.ConstantTable2;
import app.table.ShapeNode;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

final class ColumnPainter extends AbstractBpmnPainter {

  private static final long styleKey =
      ConstantTable2.merge(-2090600473658980697L, -1665443319168810531L, null)
      .advance(6551147729573L);

  ColumnPainter() {
  }
  
  void paintShape(ShapeNode cn, Graphics2D gfx, boolean hasFocus) {

    BoxPath bpmnInfo = getBpmnInfo(cn);
    
    Rectangle2D b = TableNodePainter.getBounds(cn);
    double left = b.getX();
    double right = left + b.getWidth();
    // Top and bottom are read from bpmnInfo, not from b, so the outline height does not follow the
    // node's own bounds.
    double top = bpmnInfo.y;
    double bottom = bpmnInfo.width;
    
    // draw the outline of the column
    GeneralPath path = bpmnInfo.path;
    // The path is held by bpmnInfo, so it is cleared here; otherwise segments from an earlier
    // paint would be drawn again.
    path.reset();
    path.moveTo((float) right, (float) bottom);
    path.lineTo((float) left, (float) bottom);
    if (isFirstColumn(cn)) {
      path.lineTo((float) left, (float) top);
      path.lineTo((float) right, (float) top);
      if (!bpmnInfo.rounded) {
        path.closePath();
        gfx.draw(path);
        return;
      }
      // Tip example: with right 100, top 10, radius 20 and height 8, the outline goes out to (108,
      // 20) and back to (100, 30).
      path.lineTo(
          (float) (right + bpmnInfo.height), 
          (float) (top + bpmnInfo.radius * 0.5));
      path.lineTo((float) right, (float) (top + bpmnInfo.radius));
      if (!FeatureLayer.useNewBpmnShapes) {
        path.closePath();
        gfx.draw(path);
        return;
      }
    }
    if (bpmnInfo.rounded) {
      double thirdTop = top + bpmnInfo.radius * 0.5;
      double coneBottom = top + bpmnInfo.radius;
      path.lineTo((float) left, (float) coneBottom);
      path.lineTo((float) (left + bpmnInfo.height), (float) thirdTop);
      path.lineTo((float) left, (float) top);
      path.lineTo((float) right, (float) top);
      path.lineTo((float) (right + bpmnInfo.height), (float) thirdTop);
      path.lineTo((float) right, (float) coneBottom);
      if (FeatureLayer.useNewBpmnShapes) {
        path.lineTo((float) left, (float) top);
        path.lineTo((float) right, (float) top);
      }
    } else {
      path.lineTo((float) left, (float) top);
      path.lineTo((float) right, (float) top);
    }
    path.closePath();
    gfx.draw(path);
  }

  CellStyle getStyle(ShapeNode cn) {
    long key = styleKey ^ 0x75570df27838L;
    String id =
        TableNodePainter.getArea(cn).isSelected()
        ? "y.view.tabular.TableNodePainter.COLUMN_SELECTION_STYLE"
        : "y.view.tabular.TableNodePainter.COLUMN_STYLE";
    return TableNodePainter.getStyle(cn, id);
  }

  /**
   * Returns whether the node's column is the first top-level column.
   */
  private static boolean isFirstColumn(ShapeNode cn) {
    // A nested column at index 0 does not count; its parent must be the SelectionTarget itself.
    AreaFeature column = TableNodePainter.getArea(cn);
    return column.getParent() instanceof SelectionTarget
        && column.getIndex() == 0;
  }
}
