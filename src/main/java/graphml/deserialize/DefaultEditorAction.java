package graphml.deserialize;

import app.graphml.GraphElementType;
import app.graphml.GraphmlTags;
import app.graphml.Marker;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a GraphML document into a graph. It asks the deserializer's collection listeners for the
 * value handlers of each key, then walks the graphs, nodes, ports and edges, creating them through
 * the element factory, and hands each data element to the handlers of its key; a handler whose key
 * has no data on an element ends its deserialization there, which stores the key's default. Nodes
 * and edges are found by id through a {@link ScopedLookup}. The listeners registered with the
 * deserializer are told of each element: A/B graphml, C/D key, E/F graph, O/P the nested graph of a
 * node, G/H node, K/L port, I/J edge, M/N data (start/end). The start event of a node or edge comes
 * before it is created, with the creation properties ({@link BooleanMap}, mapped under its class)
 * in its context; a node's context keeps them while its data is read. The ports of a node are read
 * before its data, so that the data can name them.
 */
class DefaultEditorAction {

  private final XmlDeserializer deserializer;

  private final ElementFactory factory;

  private final Map nodes = new HashMap();

  private final Map ports = new HashMap();

  private final Map edges = new HashMap();

  /** The value handlers of the keys, as sorted {@link OrderedEntry}s. */
  private final List handlers = new ArrayList();

  private ListenerDispatcher events;

  private ResourceLookup lookup;

  private TypedHandler typedHandler;

  private String namespace;

  DefaultEditorAction(final XmlDeserializer deserializer, final ElementFactory factory) {
    this.deserializer = deserializer;
    this.factory = factory;
  }

  static Map getNodeMap(final DefaultEditorAction reader) {
    return reader.nodes;
  }

  static Map getPortMap(final DefaultEditorAction reader) {
    return reader.ports;
  }

  static Map getEdgeMap(final DefaultEditorAction reader) {
    return reader.edges;
  }

  void read(final DeserializationContext context, final Document doc, final Graph2 graph)
      throws DeserializationException {
    final Element root = doc.getDocumentElement();
    // The local name is compared, so the document must be parsed namespace-aware. Without that,
    // getLocalName gives null and the document is rejected.
    if (!GraphmlTags.GRAPHML_TAG.equals(root.getLocalName())) {
      throw new DeserializationException("Not a GraphML document: " + root.getNodeName());
    }
    namespace = root.getNamespaceURI();
    final OverlayContext ctx = new OverlayContext(context);
    ctx.putMappedValue(DeserializationProperties.GRAPHML_CORE_NAMESPACE, namespace);
    // The lookup is registered as a service so that handlers can resolve node and port references
    // while data is read.
    lookup = new ScopedLookup(this, null);
    ctx.registerService(ResourceLookup.class, lookup);
    final Object handler = ctx.lookupInstance(TypedHandler.class);
    // Falls back to a handler that does nothing, so typedHandler is never null.
    typedHandler = handler != null ? (TypedHandler) handler : NoOpHandler.INSTANCE;
    events = XmlDeserializer.handlersOf(deserializer);

    final ElementEvent event = new ElementEvent(this, ctx, root);
    events.dispatchOnEventA(event);
    // One running number across all keys, in document order, given to each entry for the sort.
    int order = 0;
    // All keys are read before any data, so every handler exists when readData runs.
    for (Iterator it = children(root, GraphmlTags.KEY_TAG); it.hasNext();) {
      final Element key = (Element) it.next();
      final ElementEvent keyEvent = new ElementEvent(this, ctx, key);
      events.dispatchOnEventC(keyEvent);
      for (Iterator h = deserializer.deserializeAll(ctx, key).iterator(); h.hasNext();) {
        handlers.add(new OrderedEntry(this, (ValueHandler) h.next(), key.getAttribute(GraphmlTags.ID_ATTR), order++));
      }
      events.dispatchOnEventD(keyEvent);
    }
    Collections.sort(handlers);
    // The graphml element's own data is read before its graphs.
    readData(scoped(new OverlayContext(ctx, graph), GraphElementType.GRAPHML), root);
    for (Iterator it = children(root, GraphmlTags.GRAPH_TAG); it.hasNext();) {
      readGraph(ctx, (Element) it.next(), graph, false);
    }
    events.dispatchOnEventB(event);
  }

  private void readGraph(final DeserializationContext parent, final Element element, final Graph2 graph,
                         final boolean nested) throws DeserializationException {
    final OverlayContext ctx = scoped(new OverlayContext(parent, graph), GraphElementType.GRAPH);
    // Only the value "undirected" gives undirected edges. A missing or any other value gives
    // directed edges.
    final EdgeDirectedness direction = GraphmlTags.UNDIRECTED_VALUE.equals(
        element.getAttribute(GraphmlTags.EDGE_DEFAULT_ATTR)) ? EdgeDirectedness.UNDIRECTED : EdgeDirectedness.DIRECTED;
    final ElementEvent event = new ElementEvent(this, ctx, element);
    if (nested) {
      events.dispatchOnEventO(event);
    } else {
      events.dispatchOnEventE(event);
    }
    typedHandler.handleGraph(graph, element.getAttribute(GraphmlTags.ID_ATTR), ctx);
    readData(ctx, element);
    // Nodes, and the graphs nested in them, are read before this graph's edges, so an edge may
    // name any of them.
    for (Iterator it = children(element, GraphmlTags.NODE_TAG); it.hasNext();) {
      readNode(ctx, (Element) it.next());
    }
    for (Iterator it = children(element, GraphmlTags.EDGE_TAG); it.hasNext();) {
      readEdge(ctx, (Element) it.next(), direction);
    }
    if (nested) {
      events.dispatchOnEventP(event);
    } else {
      events.dispatchOnEventF(event);
    }
  }

  private void readNode(final OverlayContext graphContext, final Element element) throws DeserializationException {
    final String id = element.getAttribute(GraphmlTags.ID_ATTR);
    final BooleanMap properties = new BooleanMap();
    properties.put(GraphmlCreationKeys.NODE_ID, id);
    final OverlayContext creation = creationContext(graphContext, properties, GraphElementType.NODE);
    // The start event comes before creation and sees the creation properties.
    events.dispatchOnEventG(new ElementEvent(this, creation, element));
    final GraphNode node = factory.createNode(creation);
    // A repeated node id replaces the earlier entry in the map.
    nodes.put(id, node);

    final OverlayContext ctx = scoped(new OverlayContext(graphContext, node), GraphElementType.NODE);
    // The node's context keeps the creation properties while its ports and data are read.
    ctx.putMappedValue(BooleanMap.class, properties);
    typedHandler.handleNode(node, id, ctx);
    for (Iterator it = children(element, GraphmlTags.PORT_TAG); it.hasNext();) {
      readPort(ctx, node, (Element) it.next());
    }
    readData(ctx, element);
    for (Iterator it = children(element, GraphmlTags.GRAPH_TAG); it.hasNext();) {
      // A nested graph's nodes go into the same graph object, with the O/P events instead of E/F.
      readGraph(ctx, (Element) it.next(), graphContext.getGraph(), true);
    }
    events.dispatchOnEventH(new ElementEvent(this, ctx, element));
  }

  private void readPort(final OverlayContext nodeContext, final GraphNode node, final Element element)
      throws DeserializationException {
    final String name = element.getAttribute(GraphmlTags.NAME_ATTR);
    final Marker port = factory.createProperty(nodeContext, node);
    Map nodePorts = (Map) ports.get(node);
    if (nodePorts == null) {
      nodePorts = new HashMap();
      ports.put(node, nodePorts);
    }
    // A repeated port name on one node replaces the earlier port in the map.
    nodePorts.put(name, port);
    final OverlayContext ctx = scoped(new OverlayContext(nodeContext, port), GraphElementType.PORT);
    final ElementEvent event = new ElementEvent(this, ctx, element);
    events.dispatchOnEventK(event);
    typedHandler.handlePropertyBag(port, name, ctx);
    readData(ctx, element);
    events.dispatchOnEventL(event);
  }

  private void readEdge(final OverlayContext graphContext, final Element element, final EdgeDirectedness direction)
      throws DeserializationException {
    final String id = element.getAttribute(GraphmlTags.ID_ATTR);
    final String sourceId = element.getAttribute(GraphmlTags.SOURCE_ATTR);
    final String targetId = element.getAttribute(GraphmlTags.TARGET_ATTR);
    final GraphNode source = lookup.lookupNode(graphContext, sourceId);
    final GraphNode target = lookup.lookupNode(graphContext, targetId);
    // An edge to an unknown node throws before anything is created.
    if (source == null || target == null) {
      throw new DeserializationException("Edge " + id + " ends at an unknown node: " + sourceId + ", " + targetId);
    }
    final Marker sourcePort = lookup.lookupProperty(graphContext, sourceId, element.getAttribute(GraphmlTags.SOURCE_PORT_ATTR));
    final Marker targetPort = lookup.lookupProperty(graphContext, targetId, element.getAttribute(GraphmlTags.TARGET_PORT_ATTR));
    final String directed = element.getAttribute("directed");
    final BooleanMap properties = new BooleanMap();
    // A missing attribute (an empty string from getAttribute) takes the graph's default. "true" in
    // any case gives directed, and any other value gives undirected.
    properties.put(GraphmlCreationKeys.EDGE_DIRECTEDNESS, directed.length() == 0 ? direction
        : Boolean.valueOf(directed).booleanValue() ? EdgeDirectedness.DIRECTED : EdgeDirectedness.UNDIRECTED);
    properties.put(GraphmlCreationKeys.SOURCE_PORT, sourcePort);
    properties.put(GraphmlCreationKeys.TARGET_PORT, targetPort);
    final OverlayContext creation = creationContext(graphContext, properties, GraphElementType.EDGE);
    events.dispatchOnEventI(new ElementEvent(this, creation, element));
    final TreeEntry edge = factory.createEdge(creation, source, sourcePort, target, targetPort);
    edges.put(id, edge);

    final OverlayContext ctx = scoped(new OverlayContext(graphContext, edge), GraphElementType.EDGE);
    typedHandler.handleEdge(edge, id, ctx);
    readData(ctx, element);
    events.dispatchOnEventJ(new ElementEvent(this, ctx, element));
  }

  /**
   * Hands each data element to the handlers of its key; the handlers of keys without data here end
   * their deserialization for this element.
   */
  private void readData(final DeserializationContext ctx, final Element element) throws DeserializationException {
    final Set given = new HashSet();
    for (Iterator it = children(element, GraphmlTags.DATA_TAG); it.hasNext();) {
      final Element data = (Element) it.next();
      final String key = data.getAttribute("key");
      // Records the keys that have data here; the handlers of the other keys end their
      // deserialization below.
      given.add(key);
      final ElementEvent event = new ElementEvent(this, ctx, data);
      events.dispatchOnEventM(event);
      for (Iterator h = handlers.iterator(); h.hasNext();) {
        final OrderedEntry entry = (OrderedEntry) h.next();
        // Every handler of the key gets the data element, in sorted order, once per data element
        // with that key.
        if (entry.getKey().equals(key)) {
          entry.getHandler().deserializeNode(ctx, data);
        }
      }
      events.dispatchOnEventN(event);
    }
    for (Iterator h = handlers.iterator(); h.hasNext();) {
      final OrderedEntry entry = (OrderedEntry) h.next();
      if (!given.contains(entry.getKey())) {
        entry.getHandler().endDeserialization(ctx);
      }
    }
  }

  /**
   * A context on the path of the graph's context that carries the creation properties.
   */
  private static OverlayContext creationContext(final DeserializationContext graphContext, final BooleanMap properties,
                                                final GraphElementType scope) {
    // The creation context hangs off the graph's context, since the element does not exist yet.
    final OverlayContext ctx = scoped(new OverlayContext(graphContext), scope);
    ctx.putMappedValue(BooleanMap.class, properties);
    return ctx;
  }

  private static OverlayContext scoped(final OverlayContext ctx, final GraphElementType scope) {
    ctx.putMappedValue(DeserializationProperties.CURRENT_SCOPE, scope);
    return ctx;
  }

  private Iterator children(final Element parent, final String name) {
    return DomUtils.getChildren(parent, name, namespace).iterator();
  }
}
