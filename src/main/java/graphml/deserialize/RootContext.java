package graphml.deserialize;

import app.treemap.Graph2;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Node;

final class RootContext implements DeserializationContext {
  private Graph2 graph;
  private Collection nodes;
  private final XmlDeserializer outer;


  public RootContext(final XmlDeserializer outer) {
    this.outer = outer;
    // The path starts with a single null entry, so it is never empty and the outermost entry is
    // null.
    this.nodes = new ArrayList(1);
    // start with a dummy element
    this.nodes.add(null);
  }

  /**
   * This implementation of the method calls the corresponding method of the
   * wrapping deserializer.
   * @param type the type of the instance to find.
   * @return the found instance.
   */
  public Object lookupInstance(Class type) {
    // The dispatcher type is answered here before any other lookup on the outer deserializer.
    if (type == ListenerDispatcher.class) {
      return XmlDeserializer.handlersOf(outer);
    }
    return outer.lookupType(type);
  }

  public Collection getNodes() {
    return nodes;
  }

  public Object getValue() {
    // The root carries no current value. Only overlay contexts provide one.
    return null;
  }

  public ListenerRegistry getListenerRegistry() {
    return XmlDeserializer.handlersOf(outer);
  }

  public Graph2 getGraph() {
    // Null until setGraph is called.
    return graph;
  }

  void setGraph(Graph2 graph) {
    this.graph = graph;
  }

  public Object getMappedValue(Object key) {
    return outer.getAttribute(key);
  }

  public Object deserializeWith(DeserializationContext ctx, Node node, Class type) throws DeserializationException {
    return outer.deserialize(ctx, node, type);
  }

  public Object deserialize(Node node) throws DeserializationException {
    return deserializeWith(this, node, null);
  }
}
