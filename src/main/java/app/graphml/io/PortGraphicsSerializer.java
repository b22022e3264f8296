/*
 * Writes a port style as a Graphics element with its configuration and selected flag, under the
 * type name portgraphics.
 */
package app.graphml.io;

import graphml.io.write.WriteContext;
import graphml.io.write.XmlWriter;
import app.table.StyleSpec;

/**
 * Serializer for port graphics data.
 */
public class PortGraphicsSerializer extends AbstractTypedSerializer {

  protected String getTypeName() {
    return "portgraphics";
  }

  protected void writeData(StyleSpec pe, XmlWriter w, WriteContext context) {
    w.startElement("Graphics", "http://www.yworks.com/xml/graphml");
    w.writeAttribute("configuration", pe.getConfiguration());
    w.writeAttribute("selected", pe.isSelected());
    w.endElement();
  }
}
