package app.grid;

import app.table.FontSpec;
import app.table.ShapeNode;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Style that leaves the border unset and takes its line type and colors
 * from the node itself.
 */
class LineStyleProvider
        implements CellStyle
{
    private final boolean widened;

    /**
     * widened only affects the selection stroke.
     */
    LineStyleProvider(boolean widened) {
        this.widened = widened;
    }
    /**
     * @return <code>null</code>.
     */
    public Stroke getBorderStroke(ShapeNode node) {
        return null;
    }

    /**
     * @return <code>null</code>.
     */
    public Color getFillColor(ShapeNode node) {
        return null;
    }

    /**
     * @return <code>null</code>.
     */
    public Color getBorderColor(ShapeNode node) {
        return null;
    }

    /**
     * Gets the line type of the node, two units wider if this provider
     * was created widened.
     */
    public Stroke getSelectionStroke(ShapeNode node) {
        FontSpec style = node.getLineType();
        // The width is rounded up before adding 2, so 1.5 becomes 4. The line type is kept.
        return widened ? FontSpec.getLineType(
                (int)Math.ceil(style.getLineWidth()) + 2, style.getType())
           : style;
    }

    /**
     * @return the line color of <code>node</code>.
     */
    public Color getSelectionColor(ShapeNode node) {
        // The selection color comes from the node's line color, and the text color below comes
        // from its fill color.
        return node.getLineColor();
    }

    /**
     * @return the fill color of <code>node</code>.
     */
    public Color getTextColor(ShapeNode node) {
        return node.getFillColor();
    }
}
