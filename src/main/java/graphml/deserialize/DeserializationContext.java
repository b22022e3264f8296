package graphml.deserialize;

import graph.io.base.Lookup;
import app.treemap.Graph2;

import java.util.Collection;

import org.w3c.dom.Node;

/**
 * Context passed along while deserializing a document.
 */
public interface DeserializationContext extends Lookup {

  /**
   * Returns the objects on the current path through the deserialization tree.
   * @return the objects on the current path.
   */
  Collection getNodes();

  /**
   * Returns the object that is currently being deserialized on this path through the deserialization tree.
   * @return the current object.
   */
  Object getValue();

  /**
   * Returns a listener registry.
   * @return a listener registry.
   */
  ListenerRegistry getListenerRegistry();

  /**
   * Returns the graph the resulting objects are associated with.
   * Potentially {@code null}.
   * @return the graph.
   */
  Graph2 getGraph();

  /**
   * Returns a mapped data element.
   * @param key the map key.
   * @return the associated value for the key, or {@code null}.
   */
  Object getMappedValue(Object key);

  /**
   * Deserializes the node using the given context, which may differ from the receiver, so lookups
   * resolve against ctx.
   */
  Object deserializeWith(DeserializationContext ctx, Node node, Class type) throws DeserializationException;

  /**
   * Deserializes a DOM node with this context.
   * @param node the node to be deserialized.
   */
  Object deserialize(Node node) throws DeserializationException;

}
