package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

/**
 * Utility class that groups together computed text metrics for a particular text string which was laid out
 * under a given <code>FontRenderContext</code>.
 */
class TextMetrics {
  /**
   * The measured text.
   */
  String text;
  /**
   * Metric data, namely the width of the string bounds.
   */
  double width;

  /**
   * Metric data, namely the ascent of the text layout.
   */
  float ascent;

  /**
   * Metric data, namely the descent of the text layout.
   */
  float descent;

  /**
   * TextLayout throws IllegalArgumentException for an empty label and NullPointerException for a
   * null one.
   */
  TextMetrics(String label, Font font, FontRenderContext frc) {
    this.text = label;
    TextLayout t = new TextLayout(text, font, frc);

    // The width comes from the font's string bounds, while ascent and descent come from the
    // layout.
    this.width = font.getStringBounds(text, frc).getWidth();
    this.ascent = t.getAscent();
    this.descent = t.getDescent();
  }
}
