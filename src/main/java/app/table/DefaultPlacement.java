package app.table;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

/**
 * The default label configuration's painter and sizer: the content as measured, painted in full;
 * node labels take part of their size from their node as their size policy says.
 */
final class DefaultPlacement implements NodeLabelType, LabelType {

    /**
     * The constructor is private and the instance is shared by every label that uses the default
     * configuration.
     */
    static final DefaultPlacement INSTANCE = new DefaultPlacement();

    private final TextBoundsUpdater bounds = new TextBoundsUpdater();

    private DefaultPlacement() {
    }

    public void paintContent(ElementModel label, Graphics2D g, double width, double height) {
        label.paintContent(g, width, height);
    }

    public void layoutText(ElementModel label, FontRenderContext frc) {
        // The order matters: the text is measured first, then the extent is set from that
        // measurement (height first), then the bounds follow the new extent.
        TextLayouts.DEFAULT.layout(label, frc, label.sizePolicy);
        label.applyExtent(label.textHeight, label.textWidth);
        bounds.layoutText(label, frc);
    }

    public boolean containsPoint(ElementModel label, double x, double y) {
        return bounds.containsPoint(label, x, y);
    }
}
