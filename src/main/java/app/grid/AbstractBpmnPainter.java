/*
 * Base painter for table nodes: both paint entry points pick a color and stroke from the style a
 * subclass supplies, then let the subclass draw the outline. A missing style value falls back to
 * the style's selection value, and the node is skipped if either value is still null. The static
 * getBpmnInfo turns the table's geometry into a BoxPath that subclasses use to lay out their
 * outline.
 */
package app.grid;

import app.geom.Margins;
import app.table.ConstantTable2;
import app.table.NodePainter;
import app.table.ShapeNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

abstract class AbstractBpmnPainter implements NodePainter {
    private static final long stringKey =
            ConstantTable2.merge(-8384354575193290430L, -2118875897272182315L, null).advance(171195452673289L);

    /**
     * Regular painting passes false as the selected flag to paintShape.
     */
    public void paint(ShapeNode node, Graphics2D graphics) {
        paintStyled(node, graphics, false);
    }

    /**
     * Sketch painting takes the same path but passes true, so a subclass can draw differently.
     */
    public void paintSketch(ShapeNode node, Graphics2D graphics) {
        paintStyled(node, graphics, true);
    }

    private void paintStyled(ShapeNode node, Graphics2D graphics, boolean selected) {
        Color fillColor = null;
        Stroke borderStroke = null;

        // Colors and strokes are resolved against the table that TableNodePainter finds for the
        // node, not against the node itself.
        FeatureLayer table = TableNodePainter.getTable(node);
        CellStyle style = getStyle(node);
        if (style == null) {
            fillColor = table.getLineColor();
            borderStroke = table.getLineType();
        }
        else {
            fillColor = style.getFillColor(table);
            borderStroke = style.getBorderStroke(table);

            // A style may leave fill or border unset; its selection color and stroke are then used
            // instead.
            if (fillColor == null) {
                fillColor = style.getSelectionColor(table);
            }
            if (borderStroke == null) {
                borderStroke = style.getSelectionStroke(table);
            }
        }
        // Graphics is left untouched when no color or stroke could be found.
        if (fillColor == null || borderStroke == null) {
            return;
        }
        graphics.setColor(fillColor);
        graphics.setStroke(borderStroke);
        paintShape(node, graphics, selected);
    }

    abstract void paintShape(ShapeNode node,
                             Graphics2D graphics, boolean selected);

    /**
     * A null result makes paintStyled use the table's own line color and line type.
     */
    abstract CellStyle getStyle(ShapeNode node);

    /**
     * The info is computed from the table's geometry on each paint. For a table at x 0, width
     * 200, y 10, height 50 and right inset 20, the first three values are 180, 10 and 60.
     */
    static BoxPath getBpmnInfo(ShapeNode node) {
        long j = stringKey ^ 0x6e4652753aecL;
        FeatureLayer nodeContext = TableNodePainter.getTable(node);
        Margins padding = nodeContext.getInsets();
        double w0 = nodeContext.getX() + nodeContext.getWidth();
        double h = nodeContext.getHeight();
        double x = nodeContext.getY();
        double y = x + h;
        // The last two values are the table's right and top insets.
        return new BoxPath(w0 - padding.right, x, y, padding.right, padding.top);
    }

    AbstractBpmnPainter() {
    }

    AbstractBpmnPainter(TableNodeContext context) {
        this();
    }
}
