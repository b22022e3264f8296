package graphml.io.read;

import graphml.io.write.XmlWriter;
import app.geom.PointD;
import app.geom.YDimensionModel;
import app.geom.Bounds;
import app.geom.Path;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helper methods for reading and writing bounds and paths in GraphML documents.
 */
public class GeometrySerializer {

  private GeometrySerializer() {
    super();
  }

  /**
   * Reads the path of an edge from the given node.
   * 
   * @param node
   *           the element holding the path data
   * @param path
   *           destination parameter
   */
  public static void readPath(final Node node, final Path path) {
    // Missing attributes leave a coordinate at 0; a non-numeric value throws
    // NumberFormatException.
    double sx = 0d;
    double sy = 0d;
    double tx = 0d;
    double ty = 0d;
    final NamedNodeMap attributes = node.getAttributes();
    Object attrib = attributes.getNamedItem("sx");
    if (attrib != null) {
      sx = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("sy");
    if (attrib != null) {
      sy = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("tx");
    if (attrib != null) {
      tx = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("ty");
    if (attrib != null) {
      ty = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    // Source and target are set outright, while bend points are passed one by one to addPoint.
    path.setSourcePoint(new PointD(sx, sy));
    path.setTargetPoint(new PointD(tx, ty));
    final NodeList children = node.getChildNodes();
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        final Node child = children.item(i);
        // Only the local name is checked, so Point elements in any namespace count; with a DOM
        // that is not namespace aware, getLocalName returns null and no points are read.
        if (Node.ELEMENT_NODE == child.getNodeType() && "Point".equals(child.getLocalName())) {
          final PointD pd = GeometrySerializer.readPoint(child);
          path.addPoint(pd.getX(), pd.getY());
        }
      }
    }
  }

  static PointD readPoint(final Node node) {
    // A missing x or y reads as 0.
    double x = 0d;
    double y = 0d;
    final NamedNodeMap attributes = node.getAttributes();
    Object attrib = attributes.getNamedItem("x");
    if (attrib != null) {
      x = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("y");
    if (attrib != null) {
      y = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    return new PointD(x, y);
  }

  /**
   * Reads location and size from the given node and stores that data in the given Bounds instance.
   * @param node the element holding the geometry data
   * @param bounds destination parameter
   * @see #writeGeometry(XmlWriter, Bounds)
   */
  public static void readGeometry(final Node node, final Bounds bounds) {
    // Starting from the current bounds makes missing attributes keep their values. Width and
    // height are getWidth and getHeight, matching writeGeometry. For example, bounds at
    // (10,20) sized (30,40) with only x="5" move to (5,20) and keep their size.
    double x = bounds.getMinX();
    double y = bounds.getMinY();
    double w = bounds.getWidth();
    double h = bounds.getHeight();
    final NamedNodeMap attributes = node.getAttributes();
    Object attrib = attributes.getNamedItem("x");
    if (attrib != null) {
      x = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("y");
    if (attrib != null) {
      y = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("width");
    if (attrib != null) {
      w = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    attrib = attributes.getNamedItem("height");
    if (attrib != null) {
      h = Double.parseDouble(((Node) attrib).getNodeValue());
    }
    // Setters are called only when a value changed, max before min.
    if ((w != bounds.getWidth()) || (h != bounds.getHeight())) {
      bounds.setSize(w, h);
    }
    if ((x != bounds.getMinX()) || (y != bounds.getMinY())) {
      bounds.setMin(x, y);
    }
  }

  /**
   * Writes geometry data for the given bounds instance.
   * The following attributes are used:
   * <ul>
   * <li>x, y to store the minimum coordinate</li>
   * <li>width storing the horizontal size</li>
   * <li>height storing the vertical size</li>
   * </ul>
   * 
   * @param out the writer to write to
   * @param bounds the bounds to write
   * @see #readGeometry(Node, Bounds)
   */
  public static void writeGeometry(final XmlWriter out, final Bounds bounds) {
    out.startElement("Geometry", "http://www.yworks.com/xml/graphml");
    writePointAttributes(new PointD(bounds.getMinX(), bounds.getMinY()), out);
    // The max values are written as width and height, which readGeometry reads back into the max
    // fields.
    writeSizeAttributes(new YDimensionModel(bounds.getWidth(), bounds.getHeight()), out);
    out.endElement();
  }

  /**
   * Writes geometry data for the given path instance.
   * The following attributes are used:
   * <ul>
   * <li>sx, sy to store the source point coordinate</li>
   * <li>tx, ty to store the target point coordinate</li>
   * </ul>
   * 
   * @param out the writer to write to
   * @param path the path to write
   * @see #readPath(Node, Path)
   */
  public static void writePath(final XmlWriter out, final Path path) {
    // A null path writes nothing, not even an empty Path element.
    if (path == null) {return;}
    final PointD src = path.getSourcePoint();
    final PointD trt = path.getTargetPoint();
    out.startElement("Path", "http://www.yworks.com/xml/graphml");
    out.writeAttribute("sx", src.getX());
    out.writeAttribute("sy", src.getY());
    out.writeAttribute("tx", trt.getX());
    out.writeAttribute("ty", trt.getY());
    // Points are written in index order, and readPath adds them back in document order, so their
    // order survives a round trip.
    for (int i = 0; i < path.pointCount(); i++) {
      GeometrySerializer.writePoint(out, "Point", path.getPoint(i));
    }
    out.endElement();
  }

  private static void writePoint(final XmlWriter out, final String elementName, final PointD p) {
    // A null point is skipped, so the Path carries one Point fewer.
    if (p == null) {return;}
    out.startElement(elementName, "http://www.yworks.com/xml/graphml");
    writePointAttributes(p, out);
    out.endElement();
  }

  private static void writePointAttributes(final PointD loc, final XmlWriter out) {
    // With a null location no x or y attribute is written; readPoint then yields 0 for both.
    if (loc != null) {
      out.writeAttribute("x", loc.getX());
      out.writeAttribute("y", loc.getY());
    }
  }

  private static void writeSizeAttributes(final YDimensionModel dim, final XmlWriter out) {
    if (dim != null) {
      out.writeAttribute("width", dim.getWidth());
      out.writeAttribute("height", dim.getHeight());
    }
  }
}
