package graphml.io.write;

import app.treemap.Graph2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The state of one write: the XML writer, the graph, and the path of elements being written,
 * innermost first (the top-level graph, then a node, then its nested graph, ...).
 */
public class WriteContext {

  /**
   * Package-visible so that an overlay can share the owner.
   */
  final GraphMLWriter owner;

  private final XmlWriter writer;

  private final Graph2 graph;

  private final LinkedList path = new LinkedList();

  WriteContext(final GraphMLWriter owner, final XmlWriter writer, final Graph2 graph) {
    this.owner = owner;
    this.writer = writer;
    this.graph = graph;
  }

  public XmlWriter getWriter() {
    return writer;
  }

  /**
   * The graph being written: the innermost graph on the path, else the graph of the document.
   */
  public Graph2 getGraph() {
    // Innermost first: for a path of node, nested graph, group node and top graph, the nested
    // graph is returned.
    for (Iterator it = path.iterator(); it.hasNext();) {
      final Object element = it.next();
      if (element instanceof Graph2) {
        return (Graph2) element;
      }
    }
    return graph;
  }

  public List getPath() {
    // A read-only view, so it reflects later enter and leave calls.
    return Collections.unmodifiableList(path);
  }

  /**
   * The element being written, or null outside the graph.
   */
  public Object getElement() {
    return path.isEmpty() ? null : path.getFirst();
  }

  /**
   * The object the writer holds for the given type, or null.
   */
  public Object lookup(final Class type) {
    return owner.lookup(type);
  }

  public Object getProperty(final String name) {
    return owner.getProperty(name);
  }

  /**
   * Writes the value with the first of the writer's serializers that handles it.
   */
  public void write(final Object value) throws WriteException {
    owner.serialize(this, value);
  }

  /**
   * Each call must pair with leave; leave on an empty path throws NoSuchElementException.
   */
  void enter(final Object element) {
    path.addFirst(element);
  }

  void leave() {
    path.removeFirst();
  }
}
