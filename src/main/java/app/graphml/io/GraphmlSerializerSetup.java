package app.graphml.io;

import graphml.io.read.GraphMLHandler;
import graphml.deserialize.XmlDeserializer;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.ElementFactory;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.SerializerProvider;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.PortIdProvider;
import graphml.io.write.WriterListener;
import graphml.io.write.x;

import app.table.Graph2;
import app.table.PortLabelModelSerializer;
import app.grid.SimpleStyleReader;
import app.grid.SimpleStyleWriter;
import app.graph.layout.GraphController;

import java.util.LinkedList;
import java.util.List;

/**
 * Setup definition for graphml serialization.
 */
public class GraphmlSerializerSetup extends GraphMLHandler {
  /**
   * all registered serializers
   */
  private List serializers = new LinkedList();

  /**
   * all registered deserializers 
   */
  private List deserializers = new LinkedList();

  /**
   * The hierarchy context is registered only when one can be built. The data and resource writers
   * are always registered.
   */
  protected void writeEdges(app.treemap.Graph2 graph, GraphMLWriter setup) {
    super.writeEdges(graph, setup);
    x ctx = createSerializationContext(graph, setup);
    if (ctx != null) setup.setLookup( graphStateClass == null 
    ? (graphStateClass = loadClass("graphml.io.write.x")) 
    : graphStateClass, ctx);
    setup.setLookup( elementDataHandlerClass == null 
    ? (elementDataHandlerClass = loadClass("app.graphml.io.ResourcesHandler")) 
    : elementDataHandlerClass, new ElementDataWriter(null));
    setup.setLookup( resourceHandlerClass == null 
    ? (resourceHandlerClass = loadClass("app.graphml.NameResolver")) 
    : resourceHandlerClass, new ResourceWriter(null));
  }

  /**
   * Creates the serialization context for graphs that have a hierarchy helper.
   * @param graph where to attach the context 
   * @param setup the serialization setup
   * @return the context to attach to the graph, or <code>null</code>
   */
  protected x createSerializationContext(app.treemap.Graph2 graph, GraphMLWriter setup) {
    // Only Graph2 graphs that have a table helper get a context; null tells the caller to register
    // none.
    if (!(graph instanceof Graph2)) return null;
    GraphController models = GraphController.of(graph);
    if (models == null) {
      return null;
    }
    return new GraphOutputHandler(models, graph);
  }
  
  /**
   * Constructor order sets the order in which realizer, writer and reader registrations reach the
   * base setup.
   */
  public GraphmlSerializerSetup() {
    registerAllHandlers();
    registerDefaultWriters();
    registerDefaultReaders();
  }

  /**
   * Registers the handler factories for realizers, edges, groups and labels.
   * @param graph the graph to read into
   * @param setup the deserialization setup
   */
  protected void configureInputListeners(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.configureInputListeners(graph, setup);
    // Realizer, edge and group handler factories need a Graph2. The label factory is registered
    // for every graph.
    if (graph instanceof Graph2) {
      setup.addListener(createEdgeHandler());
      setup.addListener(createGroupHandler());
    }
    setup.addListener(createLabelHandler());
  }
  
  /**
   * Creates the handler factory for edge realizers.
   */
  protected CollectionListener createEdgeRealizerHandler() {
    return new LabelFilter(this);
  }
  
  /**
   * Creates the handler factory for node realizers.
   */
  protected CollectionListener createNodeRealizerHandler() {
    return new WriterFilter(this);
  }
  
  /**
   * Creates the handler factory for edges.
   */
  protected CollectionListener createEdgeHandler() {
    return new PortConstraintFilter(this);
  }
  
  /**
   * Creates the handler factory for group nodes.
   */
  protected CollectionListener createGroupHandler() {
	return new GroupHandlerFactory(this); 
  }
  
  /**
   * Creates the handler factory for labels.
   */
  protected CollectionListener createLabelHandler() {
    return new GraphDataHandler(this);
  }

  /**
   * The node and edge realizer readers take the places of the base's graphics readers.
   */
  protected CollectionListener createShapeReader() {
    return createNodeRealizerHandler();
  }

  protected CollectionListener createRealizerReader() {
    return createEdgeRealizerHandler();
  }
  
  /**
   * Label and bend factories are limited to Graph2 graphs, while the port factory applies to all.
   */
  protected void configureOutputHandlers( app.treemap.Graph2 graph, GraphMLWriter setup ) {
    super.configureOutputHandlers( graph, setup );
    if( graph instanceof Graph2 ) {
      setup.addSerializerProvider( createBendHandler() );
    }
    setup.addSerializerProvider(createPortHandler());
  }

  /**
   * Creates a factory for port models.
   * @return the factory for port models.
   */
  protected SerializerProvider createPortHandler() {
    return new SerializerRegistrar(this);
  }
  
  /**
   * Creates a factory for bend models.
   * @return the factory for bend models.
   */
  protected SerializerProvider createBendHandler() {
    return new PostProcessorRegistrar(this);
  }
  
  /**
   * Creates a factory for node label models.
   * @return the factory for node label models.
   */
  protected SerializerProvider createNodeLabelHandler() {
    return new TextProcessorRegistrar(this);
  }
  
  /**
   * Creates a factory for edge label models.
   * @return the factory for edge label models.
   */
  protected SerializerProvider createEdgeLabelHandler() {
    return new ProcessorRegistrar(this);
  }

  /**
   * The node and edge realizer writers take the places of the base's graphics writers.
   */
  protected SerializerProvider createNodeWriter() {
    return createNodeLabelHandler();
  }

  protected SerializerProvider createEdgeWriter() {
    return createEdgeLabelHandler();
  }

  /**
   * Output and input register the same codec list, so any type that is written can also be read
   * back. Keep both lists in step.
   */
  protected void addOutputCodecs(app.treemap.Graph2 graph, GraphMLWriter setup) {
    super.addOutputCodecs(graph, setup);
    setup.addSerializer(new StringSerializer());
    setup.addSerializer(new BooleanSerializer());
    setup.addSerializer(new ColorSerializer());
    setup.addSerializer(new IntegerSerializer());
    setup.addSerializer(new ByteSerializer());
    setup.addSerializer(new DoubleSerializer());
    setup.addSerializer(new FloatSerializer());
    setup.addSerializer(new LongSerializer());
    setup.addSerializer(new ShortSerializer());
    setup.addSerializer(new CharSerializer());
  }

  protected void addInputCodecs(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.addInputCodecs(graph, setup);
    setup.addFilter(new StringSerializer());
    setup.addFilter(new BooleanSerializer());
    setup.addFilter(new ColorSerializer());
    setup.addFilter(new IntegerSerializer());
    setup.addFilter(new ByteSerializer());
    setup.addFilter(new DoubleSerializer());
    setup.addFilter(new FloatSerializer());
    setup.addFilter(new LongSerializer());
    setup.addFilter(new ShortSerializer());
    setup.addFilter(new CharSerializer());
  }

  private void registerDefaultReaders() {
    // DefaultValueCodec and the two view codecs implement both interfaces. The cast selects the
    // reader overload.
    super.addDeserializationHandler((DeserializationHandler) new DefaultValueCodec());
    super.addDeserializationHandler(new SmartNodeLabelModelHandler());
    super.addDeserializationHandler(new SmartEdgeLabelModelHandler());
    super.addDeserializationHandler(new SliderEdgeLabelModelHandler());
    super.addDeserializationHandler(new PreferredPlacementHandler());
    super.addDeserializationHandler(new RotatedLabelModelParser());
    super.addDeserializationHandler(ImageDataDeserializer.getInstance());
    super.addDeserializationHandler(new SimpleStyleReader());
    super.addDeserializationHandler((DeserializationHandler) new PortLabelModelSerializer());
    super.addDeserializationHandler(new NodeStyleDeserializer(this));
    super.addDeserializationHandler(new EdgeStyleDeserializer(this));
    super.addDeserializationHandler(new PortStyleDeserializer(this));
    super.addDeserializationHandler(new LabelStyleDeserializer(this));
  }

  private void registerDefaultWriters() {
    super.addSerializer((GraphMLSerializer) new DefaultValueCodec());
    super.addSerializer(new SmartLabelModelWriter());
    super.addSerializer(new SmartEdgeLabelSerializer());
    super.addSerializer(new SliderEdgeLabelModelSerializer());
    super.addSerializer(new PreferredPlacementSerializer());
    super.addSerializer(new RotatedLabelModelWriter());
    super.addSerializer(PngImageSerializer.getInstance());
    super.addSerializer(new SimpleStyleWriter());
    super.addSerializer((GraphMLSerializer) new PortLabelModelSerializer());
    super.addSerializer(new RealizerWriter(this));
    super.addSerializer(new ObjectWriter(this));
    super.addSerializer(new ChildWriter(this));
    super.addSerializer(new LabelWriter(this));
  }

  protected void configureWriterListeners( app.treemap.Graph2 graph, GraphMLWriter setup ) {
    super.configureWriterListeners( graph, setup );
    setup.getNotifier().addListener(new GraphWriterFactory(this));
    // The class is looked up by name on first use and then cached in a static field.
    setup.setLookup(priorityStructureClass == null ? (priorityStructureClass = loadClass("graphml.io.write.PortCandidateProvider")) : priorityStructureClass, new EdgePortCandidateFinder());
    setup.setLookup(PortIdProvider.class, new PortIdProvider());
  }

  /**
   * The base's group marker gives way to the folder type writer, which marks groups and folders.
   */
  protected WriterListener createWriterListener(app.treemap.Graph2 graph, GraphMLWriter setup) {
    return null;
  }
  /////////////   Deserialization
  protected void configureInputHandlers(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.configureInputHandlers(graph, setup);
    setup.getHandlers().addListener(new GraphIdHandler(this));
  }

  /**
   * Only a Graph2 with a table helper gets the realizer-aware creator. A Graph2 without one gets
   * the default creator, and other graphs use the base choice.
   */
  protected ElementFactory createElementFactory(XmlDeserializer setup, app.treemap.Graph2 graph) {
    if (graph instanceof Graph2) {
      if (GraphController.of(graph) != null) {
        ElementFactory myNodesAndEdgesCreator = new RealizerNodeCreator();
        return myNodesAndEdgesCreator;
      } else {
        return new DefaultNodeCreator();
      }
    } else {
      return super.createElementFactory(setup, graph);
    }
  }

  /**
   * Callback method to support custom registration of serializers
   */
  protected void registerAllHandlers() {
    // Generic serializers are added before specific ones because later additions are given higher
    // priority.
    addSerializer(new TableParser());
    addSerializer(new GenericNodeRealizerSerializer());
    addSerializer(new GenericGroupNodeRealizerSerializer());
    addSerializer(new EdgeRealizerSerializer());
    addSerializer(new LabelRealizerSerializer());
    addSerializer(new GroupRealizerSerializer());
    addDeserializer(new ShapeRealizerHandler());
    addDeserializer(new ImageRealizerHandler());
    addDeserializer(new LabelRealizerHandler());
    addDeserializer(new PortRealizerHandler());
    addDeserializer(new EdgeRealizerHandler());
    addDeserializer(new BezierEdgeSerializer());
  }

  /**
   * Registers the handlers that read other data elements.
   * @see #configureInputListeners(app.treemap.Graph2, XmlDeserializer)
   * @param graph the graph model
   * @param setup the set up to modify
   */
  protected void addInputHandlers(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.addInputHandlers(graph, setup);
    
    setup.registerType(graphDataHandlerClass == null ? (graphDataHandlerClass = loadClass("app.graphml.io.ValueCodec")) : graphDataHandlerClass, new DomValueCache());
    setup.registerType(nodeDataHandlerClass == null ? (nodeDataHandlerClass = loadClass("app.graphml.io.ConfigurationHandler")) : nodeDataHandlerClass, new ConfigurationResolver(this));
    setup.registerType(edgeDataHandlerClass == null ? (edgeDataHandlerClass = loadClass("app.graphml.io.EdgeModelHandler")) : edgeDataHandlerClass, new ConfigurationResolver3(this));
    setup.registerType(portDataHandlerClass == null ? (portDataHandlerClass = loadClass("app.graphml.io.GraphicsConfiguration")) : portDataHandlerClass, new GraphConfigurationResolver(this));
    setup.registerType(groupDataHandlerClass == null ? (groupDataHandlerClass = loadClass("app.graphml.io.EdgeConfigurationHandler")) : groupDataHandlerClass, new GroupDataReader(this));
    setup.registerType(labelHandlerClass == null ? (labelHandlerClass = loadClass("app.graphml.io.ConfigurationResolver2")) : labelHandlerClass, new DefaultConfigurationResolver(this));
    // The same resource writer class that output registers is registered here for input as well.
    setup.registerType(resourceHandlerClass == null ? (resourceHandlerClass = loadClass("app.graphml.NameResolver")) : resourceHandlerClass, new ResourceWriter(null));
  }

  /**
   * Sets the ignore flags on the properties to avoid exceptions while deserializing.
   */
  protected void addInputProperties(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.addInputProperties(graph, setup);
    // Unknown realizers, resource errors and postprocessor errors are set to be skipped rather
    // than thrown, so a partly unreadable file still loads.
    setup.putAttribute("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
    setup.putAttribute("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
    setup.putAttribute("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
  }

  /**
   * Sets the ignore flag on the properties to avoid exceptions while serializing.
   */
  protected void addOutputProperties(app.treemap.Graph2 graph, GraphMLWriter setup) {
    super.addOutputProperties(graph, setup);
    // PngImageSerializer reads this flag to decide whether an image failure is only logged.
    setup.setProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
  }

  /**
   * Registers the given serializer instance at this setup instance.
   * @param serializer the serializer instance to add.
   * <b>Note</b>: the order is important here, each new serializer get's a higher 
   * priority, i.e. serializers are registered in the opposite order.<p>
   * For example, to use a generic realizer serializer, register it first and 
   * register more specific serializers afterwards.
   */
  public void addSerializer(ShapeNodeSerializer serializer) {
    if (serializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    // Inserting at the front makes the most recent serializer come first in the list. Adding the
    // same instance twice keeps both entries.
    serializers.add(0, serializer);
  }
  
  /**
   * Registers the given deserializer instance at this setup instance.
   * @param deserializer the deserializer instance to add.
   * <b>Note</b>: the order is important here, each new deserializer get's a higher 
   * priority, i.e. deserializers are registered in the opposite order.<p>
   * For example, to use a generic realizer deserializer, register it first and 
   * register more specific deserializers afterwards.
   */
  public void addDeserializer(ValueSerializer deserializer) {
    if (deserializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    // Same front insertion as for serializers, so later deserializers take precedence.
    deserializers.add(0, deserializer);
  }
  
  /**
   * Removes the given serializer instance from this setup instance.
   * If the serializer instance is unknown to this setup then it will
   * remain untouched.
   */
  public void removeSerializer(ShapeNodeSerializer serializer) {
    // Only the first matching entry is removed, and an unknown serializer is ignored.
    serializers.remove(serializer);
  }
  
  /**
   * Removes the given deserializer instance from this setup instance.
   * If the deserializer instance is unknown to this setup then it will
   * remain untouched.
   */
  public void removeDeserializer(ValueSerializer deserializer) {
    deserializers.remove(deserializer);
  }

  /**
   * Class references are filled lazily by loadClass and shared by all instances.
   */
  static Class graphStateClass;
  static Class elementDataHandlerClass;
  static Class resourceHandlerClass;
  static Class spareClass;
  static Class spareClass2;
  static Class graphDataHandlerClass;
  static Class nodeDataHandlerClass;
  static Class edgeDataHandlerClass;
  static Class portDataHandlerClass;
  static Class groupDataHandlerClass;
  static Class labelHandlerClass;
  static Class priorityStructureClass;
  static Class spareClass3;
  static Class resourcesHandlerClass;
  static Class cachedResourceHandlerClass;

  /**
   * A missing class is rethrown as NoClassDefFoundError, an Error that the callers above do not
   * catch.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Exposes the live lists, not copies, so changes by callers affect this setup.
   */
  static List getSerializers(GraphmlSerializerSetup instance) { return instance.serializers; }
  static List getDeserializers(GraphmlSerializerSetup instance) { return instance.deserializers; }
}
