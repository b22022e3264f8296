package app.graphml.io;

import java.awt.Color;

/**
 * Writes colours as #AARRGGBB and reads the forms that GraphML files hold: #RRGGBB, or with alpha
 * #AARRGGBB (#RRGGBBAA when the alpha comes last).
 */
public final class ColorFormat {

  private ColorFormat() {
  }

  /**
   * The colour as #AARRGGBB, or null for no colour.
   */
  public static String format(Color color) {
    return color == null ? null : ColorSerializer.toHex(color);
  }

  public static Color parse(String text) {
    return parse(text, false);
  }

  public static Color parse(String text, boolean alphaLast) {
    String hex = text.trim();
    if (hex.startsWith("#")) {
      hex = hex.substring(1);
    }
    // Parsed as a long so eight digits above 7FFFFFFF fit; non-hex text throws
    // NumberFormatException.
    long v = Long.parseLong(hex, 16);
    if (hex.length() == 6) {
      // Six digits give an opaque colour, alpha 255.
      return new Color((int) v);
    }
    if (hex.length() != 8) {
      throw new IllegalArgumentException("Not a colour: " + text);
    }
    // For "80FF0000", alpha first gives a = 128 and red 255; with alphaLast, "FF000080" gives the
    // same colour. Other lengths throw.
    int a = alphaLast ? (int) v & 255 : (int) (v >> 24) & 255;
    int rgb = alphaLast ? (int) (v >> 8) : (int) v;
    return new Color((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, a);
  }
}
