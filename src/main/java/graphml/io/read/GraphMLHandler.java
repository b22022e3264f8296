package graphml.io.read;

import app.graphml.GraphmlFactory;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationListener;
import graphml.deserialize.ElementFactory;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.SerializerProvider;
import graphml.io.write.WriterListener;
import graphml.io.write.x;
import app.geom.LayoutGraphModel;
import app.treemap.Graph2;

/**
 * GraphML handler that registers the default node and edge serializers
 * together with additional readers and writers.
 */
public class GraphMLHandler extends GraphmlFactory {
  /**
   * Loaded lazily through loadClass when first needed; FolderTypeHandler fills and reads cClass
   * the same way.
   */
  static Class xClass;

  static Class cClass;

  public static int depth = 0;

  public GraphMLHandler() {
    // The default node and edge serializers are registered once per handler instance, writers
    // first, then readers.
    super();
    this.registerWriters();
    this.registerReaders();
  }

  protected void configureInputHandlers(final Graph2 graph, final XmlDeserializer deserializer) {
    super.configureInputHandlers(graph, deserializer);
    final DeserializationListener node = this.createNodeHandler(graph, deserializer);
    // A subclass may return null from createNodeHandler to add no node handler.
    if (node != null) {
      deserializer.getHandlers().addListener(node);
    }
    this.addInputHandlers(graph, deserializer);
    this.addInputCodecs(graph, deserializer);
    this.addInputProperties(graph, deserializer);
  }

  /**
   * Registers the objects that readers look up by type; this class registers none.
   */
  protected void addInputHandlers(final Graph2 graph, final XmlDeserializer deserializer) {
  }

  /**
   * Adds the filters that read values; this class adds none.
   */
  protected void addInputCodecs(final Graph2 graph, final XmlDeserializer deserializer) {
  }

  /**
   * Sets the properties of reading; this class sets none.
   */
  protected void addInputProperties(final Graph2 graph, final XmlDeserializer deserializer) {
  }

  /**
   * Creates an instance of {@link DeserializationListener} to read nodes of the
   * given graph instance. 
   * This implementation creates a FolderTypeHandler instance that fills
   * in information about the folder state of a node.
   * @param graph the graph instance to be used during parsing
   * @param deserializer the deserializer that calls this method
   * @return a listener instance or <code>null</code> if no listener should be used
   */
  protected DeserializationListener createNodeHandler(final Graph2 graph, 
                                                      final XmlDeserializer deserializer) {
    return new FolderTypeHandler();
  }

  protected ElementFactory createElementFactory(final XmlDeserializer deserializer,
                                          final Graph2 graph) {
    final ElementFactory factory = super.createElementFactory(deserializer, graph);
    // Wraps the base factory only when the graph has the keys CachingNodeFactory requires;
    // otherwise the base factory is used unchanged.
    if (CachingNodeFactory.hasRequiredKeys(graph)) {
      return new CachingNodeFactory(factory);
    } else {
      return factory;
    }
  }

  /**
   * Adds the shape and realizer readers if the graph is a {@link LayoutGraphModel}.
   */
  protected void configureInputListeners(final Graph2 graph, final XmlDeserializer deserializer) {
    super.configureInputListeners(graph, deserializer);
    // Only LayoutGraphModel graphs get these extra readers; the shape reader is added before the
    // realizer reader.
    if (graph instanceof LayoutGraphModel) {
      deserializer.addListener(this.createShapeReader());
      deserializer.addListener(this.createRealizerReader());
    }
  }

  /**
   * Creates an instance of {@link ParserRegistrar}.
   * @return a newly created instance
   */
  protected CollectionListener createRealizerReader() {
    return new ParserRegistrar(this);
  }

  /**
   * Creates an instance of {@link PropertyReader}.
   * @return a newly created instance
   */
  protected CollectionListener createShapeReader() {
    return new PropertyReader(this);
  }

  private void registerReaders() {
    // The same classes act as both reader and writer, but reading and writing each get their own
    // instances.
    super.addDeserializationHandler((DeserializationHandler) new DefaultNodeSerializer());
    super.addDeserializationHandler((DeserializationHandler) new DefaultEdgeSerializer());
  }

  /**
   * Registers the listener returned by {@link #createWriterListener(Graph2, GraphMLWriter)}
   * with the given writer.
   */
  protected void configureWriterListeners(final Graph2 graph, final GraphMLWriter writer) {
    super.configureWriterListeners(graph, writer);
    final WriterListener fh = this.createWriterListener(graph, writer);
    // A null listener from createWriterListener is not registered.
    if (fh != null) {
      writer.getNotifier().addListener(fh);
    }
  }

  /**
   * Creates a {@link WriterListener} instance that is registered with the writer.
   * @param graph the currently used graph instance
   * @param writer the writer instance used to write the graph
   * @return a newly created listener
   */
  protected WriterListener createWriterListener(final Graph2 graph,
                                      final GraphMLWriter writer) {
    return new GroupFolderMarker();
  }

  protected void writeEdges(final Graph2 graph, final GraphMLWriter writer) {
    super.writeEdges(graph, writer);
    final x adapter = this.createElementMapper(graph, writer);
    // The lookup is set only after the base edges have been written, and only when a mapper
    // exists. Its key is the Class loaded from the given name and cached in xClass.
    if (adapter != null) {
      writer.setLookup(xClass == null ? (xClass = GraphMLHandler.loadClass("graphml.io.write.x")) : xClass,
                                         adapter);
    }
  }

  /**
   * This implementation creates a {@link RealizerAdapter} instance
   * if required.
   * @param graph the current graph
   * @param writer the writer instance used to write the graph
   * @return the element mapper that is registered for the graph
   */
  protected x createElementMapper(final Graph2 graph, final GraphMLWriter writer) {
    // A null result leaves the writer lookup unset.
    return RealizerAdapter.forGraph(graph);
  }

  protected void configureOutputHandlers(final Graph2 graph, final GraphMLWriter writer) {
    super.configureOutputHandlers(graph, writer);
    // Node and edge graphics writers are added only for LayoutGraphModel graphs.
    if (graph instanceof LayoutGraphModel) {
      writer.addSerializerProvider(this.createNodeWriter());
      writer.addSerializerProvider(this.createEdgeWriter());
    }
    this.addOutputCodecs(graph, writer);
    this.addOutputProperties(graph, writer);
  }

  /**
   * Adds the serializers that write values; this class adds none.
   */
  protected void addOutputCodecs(final Graph2 graph, final GraphMLWriter writer) {
  }

  /**
   * Sets the properties of writing; this class sets none.
   */
  protected void addOutputProperties(final Graph2 graph, final GraphMLWriter writer) {
  }

  /**
   * Creates an {@link EdgeGraphicsRegistrar} instance.
   * @return a newly created instance
   */
  protected SerializerProvider createNodeWriter() {
    return new EdgeGraphicsRegistrar(this);
  }

  /**
   * Creates a {@link NodeGraphicsRegistrar} instance.
   * @return a newly created instance
   */
  protected SerializerProvider createEdgeWriter() {
    return new NodeGraphicsRegistrar(this);
  }

  private void registerWriters() {
    super.addSerializer((GraphMLSerializer) new DefaultNodeSerializer());
    super.addSerializer((GraphMLSerializer) new DefaultEdgeSerializer());
  }

  /**
   * Same conversion as AbstractSerializer.loadClass: a missing class surfaces as
   * NoClassDefFoundError.
   */
  static Class loadClass(final String name) {
    try {
      return Class.forName(name);
    } catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
