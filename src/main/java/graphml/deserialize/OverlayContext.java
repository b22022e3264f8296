package graphml.deserialize;

import graph.io.base.ServiceRegistry;
import app.treemap.Graph2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Context that puts a new element on top of its parent's path of nodes
 * and delegates everything it does not hold itself to the parent.
 */
public class OverlayContext implements DeserializationContext {
  private final DeserializationContext parent;
  private final Object value;
  private final Collection nodes;
  private Map mappedValues;
  private ServiceRegistry services;
  private Graph2 graphOverride;

  /**
   * The new element goes first, so the node path runs from the innermost object outward. For
   * example, a parent path [g, null] becomes [element, g, null].
   */
  public OverlayContext(DeserializationContext parent, Object element) {
    super();
    this.parent = parent;
    this.value = element;

    final List list = new ArrayList(parent.getNodes().size() + 1);
    list.add(0, element);
    list.addAll(parent.getNodes());
    nodes = list;

    // A Graph2 element replaces the parent's graph for this context and for the contexts created
    // below it.
    if (element instanceof Graph2) {
      // override parent's graph instance
      graphOverride = (Graph2) element;
    }
  }

  /**
   * This constructor adds no level: it shares the parent's value and node path but gets its own
   * services and mapped values.
   */
  public OverlayContext(DeserializationContext parent) {
    super();
    this.parent = parent;
    this.value = parent.getValue();
    this.nodes = parent.getNodes();
  }

  public DeserializationContext getParent() {
    return parent;
  }

  /**
   * This implementation of the method looks up an instance registered
   * within this context and only if no instance has been found queries
   * the parent context.
   * @param type the type of the instance to find.
   * @return the found instance.
   */
  public Object lookupInstance(Class type) {
    // Local services shadow the parent's. A locally registered null falls through to the parent.
    if (services != null) {
      final Object service = services.lookup(type);
      if (service != null) {
        return service;
      }
    }
    // Asking for OverlayContext returns the nearest overlay unless a service is registered under
    // that type.
    if (type == OverlayContext.class)
    {
      return this;
    }
    return parent.lookupInstance(type);
  }

  public void registerService(Class type, Object service) {
    if (services == null) {
      services = new ServiceRegistry();
    }
    services.register(type, service);
  }

  public void unregisterService(Class type) {
    if (services != null) {
      services.unregister(type);
    }
  }

  public Collection getNodes() {
    // Callers get a read-only view, so the shared path cannot be changed through this method.
    return Collections.unmodifiableCollection(nodes);
  }

  public Object getValue() {
    return value;
  }

  public ListenerRegistry getListenerRegistry() {
    return parent.getListenerRegistry();
  }

  public Graph2 getGraph() {
    return graphOverride != null
        ? graphOverride : parent.getGraph();
  }

  public Object getMappedValue(Object key) {
    // A null stored locally does not hide the parent's value, so removing or nulling a key reveals
    // the parent entry again.
    if (mappedValues != null) {
      final Object value = mappedValues.get(key);
      if (value != null) {
        return value;
      }
    }

    return parent.getMappedValue(key);
  }

  public void putMappedValue(Object key, Object value) {
    if (mappedValues == null) {
      mappedValues = new HashMap();
    }
    mappedValues.put(key, value);
  }

  public void removeMappedValue(Object key) {
    if (mappedValues != null) {
      mappedValues.remove(key);
    }
  }

  public Object deserializeWith(DeserializationContext ctx, Node node, Class type) throws DeserializationException {
    // A null node short-circuits to null without reaching the parent.
    return null != node ? parent.deserializeWith(ctx, node, type) : null;
  }

  public Object deserialize(Node node) throws DeserializationException {
    return deserializeWith(this, node, null);
  }
}
