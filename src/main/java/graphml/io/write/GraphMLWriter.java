package graphml.io.write;

import app.graphml.GraphElementType;
import app.graphml.Namespaces;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a graph as a GraphML document: the keys that the serializer providers register, the
 * graph with its nodes, ports and edges, and their data. With an element mapper ({@link x}) looked
 * up under its class, the nodes it does not support are written as group nodes holding a nested
 * graph of their children; with a {@link PortCandidateProvider}, nodes get port elements and
 * edges their ports.
 */
public class GraphMLWriter {

  /**
   * The namespace writer is the first listener of every writer.
   */
  private final WriterNotifier notifier = new ListenerList();

  private final List serializers = new ArrayList();

  private final List providers = new ArrayList();

  private final Map lookups = new HashMap();

  private final Map properties = new HashMap();

  /** The prefix of the node ids of each graph nested in a node of another graph. */
  private final Map idPrefixes = new HashMap();

  public GraphMLWriter() {
    notifier.addListener(new NamespaceWriter());
    // LinkedHashMap keeps the namespaces in their declaration order.
    final Map namespaces = new LinkedHashMap();
    namespaces.put(Namespaces.EMPTY_PREFIX, Namespaces.GRAPHML_NS);
    namespaces.put(Namespaces.Y_PREFIX, Namespaces.GRAPHML_URI);
    namespaces.put("xsi", Namespaces.XSI_URI);
    setProperty("ToplevelNamespaces", namespaces);
    final Map schemaLocations = new LinkedHashMap();
    schemaLocations.put(Namespaces.GRAPHML_NS, Namespaces.SCHEMA_LOCATION);
    setProperty("SchemaLocations", schemaLocations);
    setProperty("WriteSchemaLocations", Boolean.TRUE);
  }

  public WriterNotifier getNotifier() {
    return notifier;
  }

  public void setLookup(final Class type, final Object value) {
    lookups.put(type, value);
  }

  Object lookup(final Class type) {
    return lookups.get(type);
  }

  public void setProperty(final String name, final Object value) {
    properties.put(name, value);
  }

  Object getProperty(final String name) {
    return properties.get(name);
  }

  public static boolean getBooleanProperty(final WriteContext ctx, final String name) {
    return Boolean.TRUE.equals(ctx.getProperty(name));
  }

  /**
   * Adds a serializer in front of those added before.
   */
  public void addSerializer(final GraphMLSerializer serializer) {
    // The last serializer added is asked first, so it can take over values that earlier ones
    // handle.
    serializers.add(0, serializer);
  }

  public void addSerializerProvider(final SerializerProvider provider) {
    providers.add(provider);
  }

  void serialize(final WriteContext ctx, final Object value) throws WriteException {
    for (Iterator it = serializers.iterator(); it.hasNext();) {
      // A fresh request for each serializer; the first that marks it handled wins, and if none
      // does a WriteException is thrown.
      final WriterContext request = new WriterContext(ctx, value);
      ((GraphMLSerializer) it.next()).write(request);
      if (request.isHandled()) {
        return;
      }
    }
    throw new WriteException("No serializer for " + value);
  }

  public void write(final Graph2 graph, final OutputStream out) throws IOException {
    final XmlWriter writer = new XmlWriter();
    final WriteContext ctx = new WriteContext(this, writer, graph);
    final GraphmlObject keyRegistry = new GraphmlObject(ctx);
    for (Iterator it = providers.iterator(); it.hasNext();) {
      ((SerializerProvider) it.next()).register(keyRegistry);
    }
    // The key list is fixed once all providers have registered.
    final List keys = keyRegistry.getKeys();
    writer.startElement(Namespaces.EMPTY_PREFIX, "graphml", Namespaces.GRAPHML_NS);
    final WriteEvent event = new WriteEvent(this, ctx);
    notifier.notifyHeaderStart(event);
    for (Iterator it = keys.iterator(); it.hasNext();) {
      writeKey(ctx, (EdgeSorter) it.next());
    }
    writeData(ctx, keys, GraphElementType.GRAPHML, graph, false);
    final x mapper = (x) lookup(x.class);
    // With a mapper, the top-level graph's owner is the mapper's realizer, not null.
    writeGraph(ctx, keys, graph, mapper == null ? null : mapper.getRealizer(ctx), mapper);
    writeData(ctx, keys, GraphElementType.GRAPHML, graph, true);
    notifier.notifyHeaderEnd(event);
    writer.endElement();
    writer.close();
    // The whole document is built in memory, then written as UTF-8. The stream is flushed but not
    // closed.
    out.write(writer.toString().getBytes("UTF-8"));
    out.flush();
  }

  private void writeKey(final WriteContext ctx, final EdgeSorter key) throws WriteException {
    final XmlWriter writer = ctx.getWriter();
    writer.startElement("key", Namespaces.GRAPHML_NS);
    writer.writeAttribute("id", key.getId());
    writer.writeAttribute("for", key.getEntry().getName().toLowerCase());
    final WriteEvent event = new WriteEvent(this, ctx);
    notifier.notifyLabelStart(event);
    for (Iterator it = key.getSerializer().getSerializedProperties().iterator(); it.hasNext();) {
      final SerializedProperty property = (SerializedProperty) it.next();
      if (property.getNamespace() == null) {
        writer.writeAttribute(property.getName(), property.getValue());
      } else {
        writer.writeAttribute(null, property.getName(), property.getNamespace(), property.getValue());
      }
    }
    key.getSerializer().writeEnd(ctx);
    notifier.notifyLabelEnd(event);
    writer.endElement();
  }

  /**
   * Writes the data of the keys for the scope whose serializers come before the element's
   * children, or after them.
   */
  private void writeData(final WriteContext ctx, final List keys, final GraphElementType scope,
                         final Object element, final boolean afterChildren) throws WriteException {
    for (Iterator it = keys.iterator(); it.hasNext();) {
      final EdgeSorter key = (EdgeSorter) it.next();
      final AbstractSerializer serializer = key.getSerializer();
      // Skips keys whose scope is neither this one nor ALL, and those that belong to the other
      // phase around the children.
      if ((key.getEntry() != scope && key.getEntry() != GraphElementType.ALL)
          || (serializer.getHandlerType() == ChildOrder.AFTER_CHILDREN) != afterChildren) {
        continue;
      }
      final Object value = serializer.readValue(ctx, element);
      // A null value writes no data element for this key.
      if (value != null) {
        ctx.getWriter().startElement("data", Namespaces.GRAPHML_NS).writeAttribute("key", key.getId());
        final WriteEvent event = new WriteEvent(this, ctx);
        notifier.notifyDataStart(event);
        serializer.writeValue(ctx, value);
        notifier.notifyDataEnd(event);
        ctx.getWriter().endElement();
      }
    }
  }

  /**
   * Writes the top-level graph (owner null) or the nested graph of a group node.
   */
  private void writeGraph(final WriteContext ctx, final List keys, final Graph2 graph, final GraphNode owner,
                          final x mapper) throws WriteException {
    // A nested graph is written while its owner node is entered, so only the top-level call sees
    // an empty path.
    final boolean nested = !ctx.getPath().isEmpty();
    final XmlWriter writer = ctx.getWriter();
    writer.startElement("graph", Namespaces.GRAPHML_NS);
    // The top-level graph is "G", and a nested graph is the owner's id plus ":", for example
    // "n3:".
    writer.writeAttribute("id", nested ? nodeId(owner) + ":" : "G");
    // The prefix is registered before the nodes are written, so the nested graph's nodes get ids
    // such as "n3::n0".
    if (nested && owner.getGraph() != graph) {
      idPrefixes.put(graph, nodeId(owner) + "::");
    }
    writer.writeAttribute("edgedefault", "directed");
    ctx.enter(graph);
    final WriteEvent event = new WriteEvent(this, ctx);
    if (nested) {
      notifier.notifyGroupStart(event);
    } else {
      notifier.notifyGraphStart(event);
      // Only the top-level graph gets graph data; nested graphs get the group events instead.
      writeData(ctx, keys, GraphElementType.GRAPH, graph, false);
    }
    final Cursor2 nodes = mapper == null ? graph.nodes() : mapper.mapRealizer(ctx, owner).nodes();
    for (; nodes.hasNode(); nodes.advance()) {
      writeNode(ctx, keys, nodes.getOwner(), mapper);
    }
    // Without a mapper, a nested graph writes no edges, and the top-level graph writes all of the
    // graph's edges.
    final EdgeIterator edges = mapper != null ? mapper.findEdgeRealizer(ctx, graph).edges()
        : nested ? new EdgeList2().edges() : graph.edges();
    for (; edges.hasNode(); edges.advance()) {
      writeEdge(ctx, keys, edges.getNode(), mapper);
    }
    if (nested) {
      notifier.notifyGroupEnd(event);
    } else {
      writeData(ctx, keys, GraphElementType.GRAPH, graph, true);
      notifier.notifyGraphEnd(event);
    }
    ctx.leave();
    writer.endElement();
  }

  private void writeNode(final WriteContext ctx, final List keys, final GraphNode node, final x mapper)
      throws WriteException {
    final XmlWriter writer = ctx.getWriter();
    writer.startElement("node", Namespaces.GRAPHML_NS).writeAttribute("id", nodeId(node));
    ctx.enter(node);
    final WriteEvent event = new WriteEvent(this, ctx);
    notifier.notifyNodeStart(event);
    writeData(ctx, keys, GraphElementType.NODE, node, false);
    final PortCandidateProvider ports = (PortCandidateProvider) lookup(PortCandidateProvider.class);
    if (ports != null) {
      int index = 0;
      // Ports are named p0, p1 and so on in candidate order. writePortAttribute recomputes the
      // same index, so the provider's order must be the same on each call.
      for (Iterator it = ports.getPortCandidates(node, ctx).iterator(); it.hasNext(); index++) {
        writePort(ctx, keys, it.next(), "p" + index);
      }
    }
    // A group node's nested graph comes after its ports and before its after-children data.
    if (mapper != null && !mapper.isSupported(ctx, node)) {
      writeGraph(ctx, keys, mapper.getNodeRealizer(ctx, node), node, mapper);
    }
    writeData(ctx, keys, GraphElementType.NODE, node, true);
    notifier.notifyNodeEnd(event);
    ctx.leave();
    writer.endElement();
  }

  private void writePort(final WriteContext ctx, final List keys, final Object port, final String name)
      throws WriteException {
    ctx.getWriter().startElement("port", Namespaces.GRAPHML_NS).writeAttribute("name", name);
    ctx.enter(port);
    final WriteEvent event = new WriteEvent(this, ctx);
    notifier.notifyPortStart(event);
    writeData(ctx, keys, GraphElementType.PORT, port, false);
    writeData(ctx, keys, GraphElementType.PORT, port, true);
    notifier.notifyPortEnd(event);
    ctx.leave();
    ctx.getWriter().endElement();
  }

  private void writeEdge(final WriteContext ctx, final List keys, final TreeEntry edge, final x mapper)
      throws WriteException {
    // With a mapper, the written ends are the nodes the mapper gives for the edge.
    final GraphNode source = mapper == null ? edge.getStartNode() : mapper.getLabelRealizer(ctx, edge);
    final GraphNode target = mapper == null ? edge.getEndNode() : mapper.createLabelRealizer(ctx, edge);
    final XmlWriter writer = ctx.getWriter();
    writer.startElement("edge", Namespaces.GRAPHML_NS);
    writer.writeAttribute("id", "e" + edge.getIndex());
    writer.writeAttribute("source", nodeId(source));
    writer.writeAttribute("target", nodeId(target));
    final PortCandidateProvider ports = (PortCandidateProvider) lookup(PortCandidateProvider.class);
    if (ports != null) {
      writePortAttribute(ctx, "sourceport", ports, source, ports.getSourcePortCandidate(edge, ctx));
      writePortAttribute(ctx, "targetport", ports, target, ports.getTargetPortCandidate(edge, ctx));
    }
    ctx.enter(edge);
    final WriteEvent event = new WriteEvent(this, ctx);
    notifier.notifyEdgeStart(event);
    writeData(ctx, keys, GraphElementType.EDGE, edge, false);
    writeData(ctx, keys, GraphElementType.EDGE, edge, true);
    notifier.notifyEdgeEnd(event);
    ctx.leave();
    writer.endElement();
  }

  /**
   * Writes the name the port got among the ports of its node.
   */
  private static void writePortAttribute(final WriteContext ctx, final String attribute,
                                         final PortCandidateProvider ports, final GraphNode node,
                                         final Object port) {
    final int index = new ArrayList(ports.getPortCandidates(node, ctx)).indexOf(port);
    // A null port, or one not among the node's candidates, writes no attribute.
    if (port != null && index >= 0) {
      ctx.getWriter().writeAttribute(attribute, "p" + index);
    }
  }

  /**
   * The id of the node: its index, after the id of the node whose nested graph holds it, if that
   * graph is not the node's.
   */
  private String nodeId(final GraphNode node) {
    final String prefix = (String) idPrefixes.get(node.getGraph());
    // For example, node index 4 in the top-level graph gives "n4".
    return (prefix == null ? "" : prefix) + "n" + node.index();
  }
}
