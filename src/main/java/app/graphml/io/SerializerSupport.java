package app.graphml.io;

import app.geom.Margins;
import app.graphml.Namespaces;
import app.table.FontSpec;
import graphml.io.write.XmlWriter;

import java.awt.Color;

import org.w3c.dom.Element;

/**
 * Helpers that the realizer serializers share: insets, colours and line types.
 */
final class SerializerSupport {

  static final String NS = Namespaces.GRAPHML_URI;

  /**
   * The index is the line type code: 0 line, 1 dashed, 2 dotted, 3 dashed_dotted.
   */
  private static final String[] LINE_TYPES = {"line", "dashed", "dotted", "dashed_dotted"};

  private SerializerSupport() {
  }

  static void writeInsets(XmlWriter writer, String name, Margins insets) {
    writer.startElement(name, NS)
        .writeAttribute("top", insets.top)
        .writeAttribute("left", insets.left)
        .writeAttribute("bottom", insets.bottom)
        .writeAttribute("right", insets.right)
        .endElement();
  }

  /**
   * Writes the colour as #AARRGGBB; a null colour writes no attribute.
   */
  static void writeColor(XmlWriter writer, String name, Color color) {
    if (color != null) {
      writer.writeAttribute(name, ColorFormat.format(color));
    }
  }

  /**
   * The colour of the attribute, or null without it.
   */
  static Color readColor(Element element, String name) {
    String text = element.getAttribute(name);
    // An empty attribute counts as missing and reads as null instead of reaching the parser.
    return text.length() == 0 ? null : ColorFormat.parse(text, false);
  }

  static void writeLineType(XmlWriter writer, FontSpec lineType) {
    int type = lineType.getType();
    // Codes outside 0 to 3 are written as "line", so they read back as a plain line.
    writer.writeAttribute("type", type >= 0 && type < LINE_TYPES.length ? LINE_TYPES[type] : LINE_TYPES[0]);
    // Written as a double; reading rounds it back, so 1.6 reads as 2.
    writer.writeAttribute("width", (double) lineType.getLineWidth());
  }

  /**
   * The line type of the type and width attributes; unknown types read as a plain line.
   */
  static FontSpec readLineType(Element element) {
    // Without a width the line reads as width 1; text that is not a number throws
    // NumberFormatException.
    String width = element.getAttribute("width");
    byte type = FontSpec.LINE;
    for (int i = 0; i < LINE_TYPES.length; i++) {
      if (LINE_TYPES[i].equals(element.getAttribute("type"))) {
        type = (byte) i;
      }
    }
    return FontSpec.getLineType(width.length() == 0 ? 1 : (int) Math.round(Double.parseDouble(width)), type);
  }
}
