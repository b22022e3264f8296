package graphml.io.read;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.geom.LayoutGraphModel;
import app.geom.MutablePath;
import app.geom.Path;
import app.treemap.Graph2;
import app.treemap.TreeEntry;

import org.w3c.dom.Node;

/**
 * Base class for implementations of both {@link DeserializationHandler}
 * and {@link GraphMLSerializer} that read and write edge paths.
 */
public abstract class AbstractSerializer implements DeserializationHandler, GraphMLSerializer {

  protected AbstractSerializer() {
  }

  public void handle(final DeserializationRequest request) throws DeserializationException {
    final Class type = request.getTargetType();
    final Node node = request.getNode();
    // The Class is loaded on first use and cached in bPClass. Only element nodes requested as that
    // type are handled; any other request is left without a value.
    if (type == (bPClass == null ? (bPClass = AbstractSerializer.loadClass("app.geom.Path")) : bPClass)
        && Node.ELEMENT_NODE == node.getNodeType()) {
      final DeserializationContext ctx = request.getContext();
      // The path is created before its children are read so that reading fills it in place.
      final Path path = createPath(ctx);
      readPathChildren(path, node, ctx);
      request.setValue(path);
    }
  }

  void readPathChildren(final Path path, final Node node, final DeserializationContext ctx) {
    // Must not be null here, or the equals call below throws NullPointerException.
    final String namespace = this.getNamespaceUri();
    // Only direct children named Path in this serializer's namespace are read; each match goes
    // into the same path, so later ones reset source and target and add their points.
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (Node.ELEMENT_NODE == child.getNodeType() && namespace.equals(child.getNamespaceURI())
          && "Path".equals(child.getLocalName())) {
        GeometrySerializer.readPath(child, path);
      }
    }
  }

  Path createPath(final DeserializationContext ctx) {
    final Object element = ctx.getValue();
    final Graph2 g = ctx.getGraph();
    // A path already held by a LayoutGraphModel for the entry is reused and filled; in all other
    // cases a fresh MutablePath is returned.
    if (element instanceof TreeEntry && g instanceof LayoutGraphModel) {
      return ((LayoutGraphModel) g).edgeRealizerOf((TreeEntry) element);
    } else {
      return new MutablePath();
    }
  }

  public void write(final WriterContext ctx) throws WriteException {
    final Object elem = ctx.getValue();
    if (elem instanceof Path) {
      this.writePath((Path) elem, ctx.getWriter(), ctx.getContext());
      // Only Path items are marked handled; others stay open for other serializers.
      ctx.setHandled(true);
    }
  }

  void writePath(final Path path, final XmlWriter w, final WriteContext wctx) {
    w.startElement(this.getPrefix(), this.getElementName(), this.getNamespaceUri());
    GeometrySerializer.writePath(w, path);
    w.endElement();
  }

  /**
   * Returns the element name used in GraphML for the elements serialized by
   * this implementation.
   * @return the localname for the elements serialized by this implementation, or
   *         <code>null</code> if no element is used by this serializer
   */
  public abstract String getElementName();

  /**
   * Returns the namespace Uri for the elements serialized by this implementation.
   * @return the namespace uri for the elements serialized by this implementation, or
   *         <code>null</code> if no element is used by this serializer
   */
  public abstract String getNamespaceUri();

  /**
   * Returns the prefix to be used for the elements serialized by this implementation.
   * @return the prefix or <code>null</code> if default namespace is used
   */
  public abstract String getPrefix();

  /** <code>app.geom.Path</code> Class. */
  static Class bPClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers declare
   * nothing.
   */
  static Class loadClass(final String name) {
    try {
      return Class.forName(name);
    } catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
