/*
 * Lays out a label's text with the default layouts, then sizes the label from the measured text or
 * from its container according to its size policy. Non-label elements are left alone, and hit
 * testing uses the absolute box.
 */
package app.table;

import java.awt.font.FontRenderContext;

final class TextBoundsUpdater implements TextLayoutHandler {

    public void layoutText(ElementModel elt, FontRenderContext frc) {
        boolean flag = ShapeNode.opaqueFlag;
        if (elt instanceof Label) {
            Label label = (Label)elt;
            label.needsUpdate = false;
            TextLayouts.DEFAULT.layout(elt, frc, label.sizePolicy);
            double width = label.textWidth;
            double height = label.textHeight;
            ShapeNode panel;
            // Take the extent from the container depending on the layout mode.
            switch (label.sizePolicy) {
            // Policy 4 keeps the measured size, 2 takes the container width, 3 both dimensions and
            // 1 the height; without a container the text value stays. Unless ShapeNode.opaqueFlag
            // is set, each case stops after its own step.
            case 4:
                if (!flag) break;
            case 2:
                panel = label.getContainer();
                if (panel == null) break;
                width = panel.getWidth();
                if (!flag) break;
            case 3:
                panel = label.getContainer();
                if (panel == null) break;
                height = panel.getHeight();
                width = panel.getWidth();
                if (!flag) break;
            case 1:
                panel = label.getContainer();
                if (panel != null) {
                    height = panel.getHeight();
                }
                break;
            default:
                break;
            }
            // Height is passed before width.
            label.applyExtent(height, width);
        }
    }

    public boolean containsPoint(ElementModel elt, double x, double y) {
        return elt.getAbsoluteBox().contains(x, y, 0);
    }
}
