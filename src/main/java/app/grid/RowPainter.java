/*
 * Draws the outline of a table row as a closed path between the BoxPath's x and the node's left
 * edge, and picks the row style by selection state. The first top-level row starts at the
 * BoxPath's y and gets a pointed tip; the last top-level row reaches down to the BoxPath's width
 * value.
 */
package app.grid;

import app.table.ConstantTable2;
import app.table.ShapeNode;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.List;

final class RowPainter extends AbstractBpmnPainter {

  private static final long styleKey =
      ConstantTable2.merge(925529379597963337L, 229668849007052832L, null)
      .advance(96911106755873L);

  RowPainter() {
  }
  
  void paintShape(ShapeNode cn, Graphics2D gfx, boolean hasFocus) {

    BoxPath bpmnInfo = getBpmnInfo(cn);
    
    Rectangle2D b = TableNodePainter.getBounds(cn);
    GeneralPath path = bpmnInfo.path;
    // The path lives in bpmnInfo and is cleared before each rebuild so old segments are not drawn
    // again.
    path.reset();
    
    double left = b.getX();
    double leftBorder = bpmnInfo.x;
    double bottom;
    // Only the last top-level row stretches to bpmnInfo.width; other rows end at their own bottom
    // edge.
    if (isLastRow(cn)) {
      bottom = bpmnInfo.width;
    } else {
      bottom = b.getY() + b.getHeight();
    }
    
    if (isFirstRow(cn)) {
      // first row: outline with the tip
      double top = bpmnInfo.y;
      path.moveTo((float) leftBorder, (float) bottom);
      path.lineTo((float) left, (float) bottom);
      path.lineTo((float) left, (float) top);
      path.lineTo((float) leftBorder, (float) top);
      // Tip example: with leftBorder 0, top 10, radius 20 and height 8, the outline goes to (8,
      // 20) and back to (0, 30).
      path.lineTo((float) (leftBorder + bpmnInfo.height), 
          (float) (top + bpmnInfo.radius * 0.5));
      path.lineTo((float) leftBorder, (float) (top + bpmnInfo.radius));
      if (!FeatureLayer.useNewBpmnShapes) {
        path.closePath();
        gfx.draw(path);
        return;
      }
    }
    double top = b.getY();
    path.moveTo((float) leftBorder, (float) bottom);
    path.lineTo((float) left, (float) bottom);
    path.lineTo((float) left, (float) top);
    path.lineTo((float) leftBorder, (float) top);
    path.closePath();
    gfx.draw(path);
  }

  CellStyle getStyle(ShapeNode cn) {
    long key = styleKey ^ 0x4cb818fa3e10L;
    String id =
        TableNodePainter.getLine(cn).isSelected()
        ? "y.view.tabular.TableNodePainter.ROW_SELECTION_STYLE"
        : "y.view.tabular.TableNodePainter.ROW_STYLE";
    return TableNodePainter.getStyle(cn, id);
  }

  /**
   * Returns whether the node's row is the first top-level row.
   */
  private static boolean isFirstRow(ShapeNode cn) {
    LineFeature row = TableNodePainter.getLine(cn);
    return row.getParent() instanceof SelectionTarget
        && row.getIndex() == 0;
  }

  /**
   * Returns whether the node's row is the last top-level row.
   */
  private static boolean isLastRow(ShapeNode cn) {
    LineFeature row = TableNodePainter.getLine(cn);
    RowParent parent = row.getParent();
    // Being last in a nested parent's row list is not enough; the parent must be the
    // SelectionTarget.
    List rows = parent.getRows();
    return parent instanceof SelectionTarget
        && rows.indexOf(row) == rows.size() - 1;
  }
}
