package app.graphml.io;

import graphml.io.read.GraphMLHandler;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.ElementFactory;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.SerializerProvider;

import app.table.Graph2;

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
   * Registers the resources handler that collects the resources of the document being written.
   */
  protected void writeEdges(app.treemap.Graph2 graph, GraphMLWriter setup) {
    super.writeEdges(graph, setup);
    setup.setLookup( elementDataHandlerClass == null 
    ? (elementDataHandlerClass = loadClass("app.graphml.io.ResourcesHandler")) 
    : elementDataHandlerClass, new ElementDataWriter());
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
   * Registers the handler factories for port constraints, port data and resources, and
   * post-processors; the base registers those of node and edge realizers.
   * @param graph the graph to read into
   * @param setup the deserialization setup
   */
  protected void configureInputListeners(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.configureInputListeners(graph, setup);
    // Port constraint and port data factories need a Graph2. The post-processor factory is
    // registered for every graph.
    if (graph instanceof Graph2) {
      setup.addListener(createEdgeHandler());
      setup.addListener(createGroupHandler());
    }
    setup.addListener(createLabelHandler());
  }
  
  /**
   * Creates the handler factory for edge realizers.
   */
  protected CollectionListener createRealizerReader() {
    return new LabelFilter(this);
  }
  
  /**
   * Creates the handler factory for node realizers.
   */
  protected CollectionListener createShapeReader() {
    return new WriterFilter(this);
  }
  
  /**
   * Creates the handler factory for the port constraints of edges.
   */
  protected CollectionListener createEdgeHandler() {
    return new PortConstraintFilter(this);
  }
  
  /**
   * Creates the handler factory for the data of ports and the resources.
   */
  protected CollectionListener createGroupHandler() {
	return new GroupHandlerFactory(this); 
  }
  
  /**
   * Creates the handler factory for post-processors.
   */
  protected CollectionListener createLabelHandler() {
    return new GraphDataHandler(this);
  }
  
  /**
   * The resource and post-processor factory is limited to Graph2 graphs, while the port factory
   * applies to all; the base registers the node and edge realizer factories. The codecs and the
   * output properties follow.
   */
  protected void configureOutputHandlers( app.treemap.Graph2 graph, GraphMLWriter setup ) {
    super.configureOutputHandlers( graph, setup );
    if( graph instanceof Graph2 ) {
      setup.addSerializerProvider( createBendHandler() );
    }
    setup.addSerializerProvider(createPortHandler());
    addOutputCodecs(graph, setup);
    addOutputProperties(graph, setup);
  }

  /**
   * Creates a factory for port models.
   * @return the factory for port models.
   */
  protected SerializerProvider createPortHandler() {
    return new SerializerRegistrar(this);
  }
  
  /**
   * Creates a factory for resources and post-processors.
   * @return the factory for resources and post-processors.
   */
  protected SerializerProvider createBendHandler() {
    return new PostProcessorRegistrar(this);
  }
  
  /**
   * Creates a factory for node realizers.
   * @return the factory for node realizers.
   */
  protected SerializerProvider createNodeWriter() {
    return new TextProcessorRegistrar(this);
  }
  
  /**
   * Creates a factory for edge realizers.
   * @return the factory for edge realizers.
   */
  protected SerializerProvider createEdgeWriter() {
    return new ProcessorRegistrar(this);
  }

  /**
   * Output and input register the same codec list, so any type that is written can also be read
   * back. Keep both lists in step.
   */
  protected void addOutputCodecs(app.treemap.Graph2 graph, GraphMLWriter setup) {
    setup.addSerializer(new StringSerializer());
    setup.addSerializer(new BooleanSerializer());
    setup.addSerializer(new ColorSerializer());
    setup.addSerializer(new IntegerSerializer());
    setup.addSerializer(new ByteSerializer());
    setup.addSerializer(new DoubleSerializer());
    setup.addSerializer(new FloatSerializer());
  }

  protected void addInputCodecs(app.treemap.Graph2 graph, XmlDeserializer setup) {
    setup.addFilter(new StringSerializer());
    setup.addFilter(new BooleanSerializer());
    setup.addFilter(new ColorSerializer());
    setup.addFilter(new IntegerSerializer());
    setup.addFilter(new ByteSerializer());
    setup.addFilter(new DoubleSerializer());
    setup.addFilter(new FloatSerializer());
  }

  private void registerDefaultReaders() {
    super.addDeserializationHandler(ImageDataDeserializer.getInstance());
    super.addDeserializationHandler(new SmartNodeLabelModelHandler());
    super.addDeserializationHandler(new NodeStyleDeserializer(this));
    super.addDeserializationHandler(new EdgeStyleDeserializer(this));
  }

  private void registerDefaultWriters() {
    super.addSerializer(PngImageSerializer.getInstance());
    super.addSerializer(new SmartLabelModelWriter());
    super.addSerializer(new RealizerWriter(this));
    super.addSerializer(new ChildWriter(this));
    super.addSerializer(new ObjectWriter(this));
    super.addSerializer(new LabelWriter(this));
  }

  /////////////   Deserialization
  /**
   * Registers the handlers, codecs and properties of reading.
   */
  protected void configureInputHandlers(app.treemap.Graph2 graph, XmlDeserializer setup) {
    super.configureInputHandlers(graph, setup);
    addInputHandlers(graph, setup);
    addInputCodecs(graph, setup);
    addInputProperties(graph, setup);
  }

  /**
   * A Graph2 gets the creator that also makes the ports of its nodes; other graphs use the base
   * choice.
   */
  protected ElementFactory createElementFactory(XmlDeserializer setup, app.treemap.Graph2 graph) {
    if (graph instanceof Graph2) {
      return new DefaultNodeCreator();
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
    setup.registerType(graphDataHandlerClass == null ? (graphDataHandlerClass = loadClass("app.graphml.io.ValueCodec")) : graphDataHandlerClass, new DomValueCache());
    setup.registerType(nodeDataHandlerClass == null ? (nodeDataHandlerClass = loadClass("app.graphml.io.ConfigurationHandler")) : nodeDataHandlerClass, new ConfigurationResolver(this));
    setup.registerType(edgeDataHandlerClass == null ? (edgeDataHandlerClass = loadClass("app.graphml.io.EdgeModelHandler")) : edgeDataHandlerClass, new ConfigurationResolver3(this));
    setup.registerType(portDataHandlerClass == null ? (portDataHandlerClass = loadClass("app.graphml.io.GraphicsConfiguration")) : portDataHandlerClass, new GraphConfigurationResolver(this));
    setup.registerType(labelHandlerClass == null ? (labelHandlerClass = loadClass("app.graphml.io.ConfigurationResolver2")) : labelHandlerClass, new DefaultConfigurationResolver(this));
  }

  /**
   * Sets the ignore flags on the properties to avoid exceptions while deserializing.
   */
  protected void addInputProperties(app.treemap.Graph2 graph, XmlDeserializer setup) {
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
