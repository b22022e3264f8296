package app.grid;

import app.table.ConstantTable2;
import app.table.ShapeNode;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

final class PentagonPainter extends AbstractBpmnPainter {
    private static final long stringKey =
            ConstantTable2.merge(391715533135727843L, -6259311288975797340L, null).advance(211909376890302L);

    /**
     * The outline spans the node's full width, with top and bottom taken from the info.
     * When rounded, the right edge moves in by info.height to leave room for the tip. The path
     * object is shared through the info and reset on every paint.
     */
    void paintShape(ShapeNode node, Graphics2D graphics, boolean selected) {
        BoxPath info = getBpmnInfo(node);

        Rectangle2D r = TableNodePainter.getNodeBounds(node);
        double x1 = r.getX();
        double x2 = x1 + r.getWidth();
        double y1 = info.y;
        double y2 = info.width;
        x2 -= info.rounded ? info.height : 0d;

        GeneralPath path = info.path;
        path.reset();
        path.moveTo((float)x2, (float)y2);
        path.lineTo((float)x1, (float)y2);
        path.lineTo((float)x1, (float)y1);
        path.lineTo((float)x2, (float)y1);
        if (info.rounded) {
            // The tip reaches back out to the original right edge, halfway down info.radius.
            path.lineTo((float)(x2 + info.height), (float)(y1 + info.radius * 0.5));
            path.lineTo((float)x2, (float)(y1 + info.radius));
        }
        path.closePath();

        graphics.draw(path);
    }

    /**
     * The selection state decides which style key is looked up.
     */
    CellStyle getStyle(ShapeNode node) {
        long j = stringKey ^ 0x466bc2f9716fL;
        return TableNodePainter.getStyle(node,
                         node.isSelected() ? "y.view.tabular.TableNodePainter.TABLE_SELECTION_STYLE"
                         : "y.view.tabular.TableNodePainter.TABLE_STYLE");
    }

    private PentagonPainter() {
        super(null);
    }

    /**
     * The context argument is not used.
     */
    PentagonPainter(TableNodeContext context) {
        this();
    }
}
