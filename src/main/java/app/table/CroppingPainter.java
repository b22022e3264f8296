package app.table;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * The painter of cropping labels: the content is cut off at the box, and a text that does not fit
 * ends in "...".
 */
final class CroppingPainter implements NodeLabelType {

    public void paintContent(ElementModel label, Graphics2D g, double width, double height) {
        String text = label.getText();
        String shown = text;
        // Characters are dropped one by one until the text plus "..." plus a 4-pixel margin fits.
        // n can reach 0, which leaves only "...".
        if (text != null && label.textWidth > width) {
            java.awt.font.FontRenderContext frc = g.getFontRenderContext();
            int n = text.length();
            while (n > 0 && label.getFont().getStringBounds(text.substring(0, n) + "...", frc).getWidth() + 4 > width) {
                n--;
            }
            shown = text.substring(0, n) + "...";
        }
        // The old clip is saved and put back, so the caller's clip is unchanged after painting.
        Shape clip = g.getClip();
        g.clip(new java.awt.geom.Rectangle2D.Double(0, 0, width, height));
        label.paintText(g, shown, width, height);
        g.setClip(clip);
    }
}
