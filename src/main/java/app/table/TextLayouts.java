package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;

import javax.swing.Icon;

/**
 * Measures a label's text and icon into its text size: the widest line and the lines' height, an
 * icon beside or above the text, and the label's border inset and insets around them.
 */
final class TextLayouts {

    static final TextLayouts DEFAULT = new TextLayouts();

    private TextLayouts() {
    }

    /**
     * The size policy is passed on for the layouts that take part of the size from the
     * container; the measured size does not depend on it.
     */
    void layout(ElementModel label, FontRenderContext frc, byte mode) {
        double w = 0;
        double h = 0;
        String text = label.getText();
        if (text != null && text.length() > 0) {
            Font font = label.getFont();
            // The limit -1 keeps trailing empty lines, so "a\n" counts as two lines of height.
            String[] lines = text.split("\n", -1);
            for (int i = 0; i < lines.length; i++) {
                w = Math.max(w, font.getStringBounds(lines[i], frc).getWidth());
            }
            // Every line gets the height of the whole text's line metrics: three lines of height
            // 15 give 45.
            h = lines.length * font.getLineMetrics(text, frc).getHeight();
        }
        Icon icon = label.getIcon();
        if (icon != null) {
            // The icon sits above or below the text only when the text is centred across but not
            // down.
            boolean stacked = label.getHorizontalTextPosition() == ElementModel.ALIGN_CENTER
                && label.getVerticalTextPosition() != ElementModel.ALIGN_CENTER;
            // With no text there is no gap, so a lone icon measures just its own size.
            double gap = w > 0 ? label.getIconTextGap() : 0;
            if (stacked) {
                w = Math.max(w, icon.getIconWidth());
                h = h + gap + icon.getIconHeight();
            } else {
                w = w + gap + icon.getIconWidth();
                h = Math.max(h, icon.getIconHeight());
            }
        }
        double inset = label.getBorderInset();
        // The border inset counts on both sides: width 50, inset 2 and insets 3 and 3 give 60.
        label.textWidth = w + 2 * inset + label.getInsets().left + label.getInsets().right;
        label.textHeight = h + 2 * inset + label.getInsets().top + label.getInsets().bottom;
    }
}
