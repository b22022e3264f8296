package app.graphml.io;

import b.a.b.BaseSetup;
import b.a.b.b.DeserializationSetup;
import b.a.b.b.ElementDeserializer;
import b.a.b.b.HandlerFactory;
import b.a.b.b.NodeCreator;
import b.a.b.c.SerializationSetup;
import b.a.b.c.SerializerFactory;
import b.a.b.c.ValueSerializer;
import b.a.b.c.x;

import b.table.DefaultValueCodec;
import b.table.Graph2;
import b.table.ViewSettingsCodec;
import b.table.ViewStateCodec;
import b.table.grid.TableDeserializer;
import b.table.grid.TableSerializer;
import b.table.hierarchy.TableHelper;

import b.treemap.Graph;

import java.util.LinkedList;
import java.util.List;

/**
 * Setup definition for graphml serialization.
 */
public class GraphmlSerializerSetup extends BaseSetup {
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
  protected void addOutputHandlers(Graph graph, SerializationSetup setup) {
    super.addOutputHandlers(graph, setup);
    x ctx = createSerializationContext(graph, setup);
    if (ctx != null) setup.register( graphStateClass == null 
    ? (graphStateClass = loadClass("b.a.b.c.x")) 
    : graphStateClass, ctx);
    setup.register( elementDataHandlerClass == null 
    ? (elementDataHandlerClass = loadClass("b.a.b.a.bU")) 
    : elementDataHandlerClass, new ElementDataWriter(null));
    setup.register( resourceHandlerClass == null 
    ? (resourceHandlerClass = loadClass("b.a.b.aj")) 
    : resourceHandlerClass, new ResourceWriter(null));
  }

  /**
   * Creates the serialization context for graphs that have a hierarchy helper.
   * @param graph where to attach the context 
   * @param setup the serialization setup
   * @return the context to attach to the graph, or <code>null</code>
   */
  protected x createSerializationContext(Graph graph, SerializationSetup setup) {
    // Only Graph2 graphs that have a table helper get a context; null tells the caller to register
    // none.
    if (!(graph instanceof Graph2)) return null;
    TableHelper models = TableHelper.forGraph(graph);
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
  protected void addInputFactories(Graph graph, DeserializationSetup setup) {
    super.addInputFactories(graph, setup);
    // Realizer, edge and group handler factories need a Graph2. The label factory is registered
    // for every graph.
    if (graph instanceof Graph2) {
      setup.register(createNodeRealizerHandler());
      setup.register(createEdgeHandler());
      setup.register(createGroupHandler());
      setup.register(createEdgeRealizerHandler());
    }
    setup.register(createLabelHandler());
  }
  
  /**
   * Creates the handler factory for edge realizers.
   */
  protected HandlerFactory createEdgeRealizerHandler() {
    return new EdgeRealizerHandlerFactory(this);
  }
  
  /**
   * Creates the handler factory for node realizers.
   */
  protected HandlerFactory createNodeRealizerHandler() {
    return new TreeTask(this);
  }
  
  /**
   * Creates the handler factory for edges.
   */
  protected HandlerFactory createEdgeHandler() {
    return new EdgeHandlerFactory(this);
  }
  
  /**
   * Creates the handler factory for group nodes.
   */
  protected HandlerFactory createGroupHandler() {
	return new GroupHandlerFactory(this); 
  }
  
  /**
   * Creates the handler factory for labels.
   */
  protected HandlerFactory createLabelHandler() {
    return new LabelHandlerFactory(this);
  }
  
  /**
   * Label and bend factories are limited to Graph2 graphs, while the port factory applies to all.
   */
  protected void addOutputFactories( Graph graph, SerializationSetup setup ) {
    super.addOutputFactories( graph, setup );
    if( graph instanceof Graph2 ) {
      setup.register(createEdgeLabelHandler());
      setup.register(createNodeLabelHandler());
      setup.register( createBendHandler() );
    }
    setup.register(createPortHandler());
  }

  /**
   * Creates a factory for port models.
   * @return the factory for port models.
   */
  protected SerializerFactory createPortHandler() {
    return new PortSerializerFactory(this);
  }
  
  /**
   * Creates a factory for bend models.
   * @return the factory for bend models.
   */
  protected SerializerFactory createBendHandler() {
    return new BendSerializerFactory(this);
  }
  
  /**
   * Creates a factory for node label models.
   * @return the factory for node label models.
   */
  protected SerializerFactory createNodeLabelHandler() {
    return new NodeLabelSerializerFactory(this);
  }
  
  /**
   * Creates a factory for edge label models.
   * @return the factory for edge label models.
   */
  protected SerializerFactory createEdgeLabelHandler() {
    return new EdgeLabelSerializerFactory(this);
  }

  /**
   * Output and input register the same codec list, so any type that is written can also be read
   * back. Keep both lists in step.
   */
  protected void addOutputCodecs(Graph graph, SerializationSetup setup) {
    super.addOutputCodecs(graph, setup);
    setup.register(new NodeGeometryCodec());
    setup.register(new EdgeGeometryCodec());
    setup.register(new ColorCodec());
    setup.register(new GradientCodec());
    setup.register(new InsetsCodec());
    setup.register(new StrokeCodec());
    setup.register(new ImageCodec());
    setup.register(new PointCodec());
    setup.register(new SizeCodec());
    setup.register(new PathCodec());
    setup.register(new AttributeCodec());
  }

  protected void addInputCodecs(Graph graph, DeserializationSetup setup) {
    super.addInputCodecs(graph, setup);
    setup.register(new NodeGeometryCodec());
    setup.register(new EdgeGeometryCodec());
    setup.register(new ColorCodec());
    setup.register(new GradientCodec());
    setup.register(new InsetsCodec());
    setup.register(new StrokeCodec());
    setup.register(new ImageCodec());
    setup.register(new PointCodec());
    setup.register(new SizeCodec());
    setup.register(new PathCodec());
    setup.register(new AttributeCodec());
  }

  private void registerDefaultReaders() {
    // DefaultValueCodec and the two view codecs implement both interfaces. The cast selects the
    // reader overload.
    super.addValueDeserializer((ElementDeserializer) new DefaultValueCodec());
    super.addValueDeserializer(new ClassLoaderHelper());
    super.addValueDeserializer(new FillStyleDeserializer());
    super.addValueDeserializer(new LineStyleDeserializer());
    super.addValueDeserializer(new FontStyleDeserializer());
    super.addValueDeserializer(new ShapeStyleDeserializer());
    super.addValueDeserializer(new ArrowStyleDeserializer());
    super.addValueDeserializer(new IconDeserializer());
    super.addValueDeserializer(new TableDeserializer());
    super.addValueDeserializer((ElementDeserializer) new ViewStateCodec());
    super.addValueDeserializer((ElementDeserializer) new ViewSettingsCodec());
    super.addValueDeserializer(new NodeStyleDeserializer(this));
    super.addValueDeserializer(new EdgeStyleDeserializer(this));
    super.addValueDeserializer(new PortStyleDeserializer(this));
    super.addValueDeserializer(new LabelStyleDeserializer(this));
  }

  private void registerDefaultWriters() {
    super.addValueSerializer((ValueSerializer) new DefaultValueCodec());
    super.addValueSerializer(new ClassReferenceSerializer());
    super.addValueSerializer(new FillStyleSerializer());
    super.addValueSerializer(new LineStyleSerializer());
    super.addValueSerializer(new FontStyleSerializer());
    super.addValueSerializer(new ShapeStyleSerializer());
    super.addValueSerializer(new ArrowStyleSerializer());
    super.addValueSerializer(new IconSerializer());
    super.addValueSerializer(new TableSerializer());
    super.addValueSerializer((ValueSerializer) new ViewStateCodec());
    super.addValueSerializer((ValueSerializer) new ViewSettingsCodec());
    super.addValueSerializer(new NodeStyleSerializer(this));
    super.addValueSerializer(new EdgeStyleSerializer(this));
    super.addValueSerializer(new PortStyleSerializer(this));
    super.addValueSerializer(new LabelStyleSerializer(this));
  }

  protected void addOutputWriters( Graph graph, SerializationSetup setup ) {
    super.addOutputWriters( graph, setup );
    setup.getRegistry().addFactory(new GraphWriterFactory(this));
    // The class is looked up by name on first use and then cached in a static field.
    setup.register(priorityStructureClass == null ? (priorityStructureClass = loadClass("b.a.b.c.H")) : priorityStructureClass, new PriorityStructure());
  }
  /////////////   Deserialization
  protected void addGraphHandlers(Graph graph, DeserializationSetup setup) {
    super.addGraphHandlers(graph, setup);
    setup.getGraphHandlers().register(new GraphIdHandler(this));
  }

  /**
   * Only a Graph2 with a table helper gets the realizer-aware creator. A Graph2 without one gets
   * the default creator, and other graphs use the base choice.
   */
  protected NodeCreator createInputHandler(DeserializationSetup setup, Graph graph) {
    if (graph instanceof Graph2) {
      if (TableHelper.forGraph(graph) != null) {
        NodeCreator myNodesAndEdgesCreator = new RealizerNodeCreator();
        return myNodesAndEdgesCreator;
      } else {
        return new DefaultNodeCreator();
      }
    } else {
      return super.createInputHandler(setup, graph);
    }
  }

  /**
   * Callback method to support custom registration of serializers
   */
  protected void registerAllHandlers() {
    // Generic serializers are added before specific ones because later additions are given higher
    // priority.
    addSerializer(new Checksum());
    addSerializer(new GenericNodeRealizerSerializer());
    addSerializer(new GenericGroupNodeRealizerSerializer());
    addSerializer(new EdgeRealizerSerializer());
    addSerializer(new LabelRealizerSerializer());
    addSerializer(new BendRealizerSerializer());
    addSerializer(new GroupRealizerSerializer());
    addSerializer(new ArrowRealizerSerializer());
    addDeserializer(new ShapeRealizerHandler());
    addDeserializer(new ImageRealizerHandler());
    addDeserializer(new LabelRealizerHandler());
    addDeserializer(new PortRealizerHandler());
    addDeserializer(new EdgeRealizerHandler());
    addDeserializer(new BendRealizerHandler());
  }

  /**
   * Registers the handlers that read other data elements.
   * @see #addInputFactories(Graph, DeserializationSetup)
   * @param graph the graph model
   * @param setup the set up to modify
   */
  protected void addInputHandlers(Graph graph, DeserializationSetup setup) {
    super.addInputHandlers(graph, setup);
    
    setup.register(graphDataHandlerClass == null ? (graphDataHandlerClass = loadClass("b.a.b.a.a0")) : graphDataHandlerClass, new GraphDataReader(null));
    setup.register(nodeDataHandlerClass == null ? (nodeDataHandlerClass = loadClass("b.a.b.a.M")) : nodeDataHandlerClass, new NodeDataReader(this));
    setup.register(edgeDataHandlerClass == null ? (edgeDataHandlerClass = loadClass("b.a.b.a.a3")) : edgeDataHandlerClass, new EdgeDataReader(this));
    setup.register(portDataHandlerClass == null ? (portDataHandlerClass = loadClass("b.a.b.a.L")) : portDataHandlerClass, new PortDataReader(this));
    setup.register(groupDataHandlerClass == null ? (groupDataHandlerClass = loadClass("b.a.b.a.K")) : groupDataHandlerClass, new GroupDataReader(this));
    setup.register(labelHandlerClass == null ? (labelHandlerClass = loadClass("b.a.b.a.I")) : labelHandlerClass, new LabelReader(this));
    // The same resource writer class that output registers is registered here for input as well.
    setup.register(resourceHandlerClass == null ? (resourceHandlerClass = loadClass("b.a.b.aj")) : resourceHandlerClass, new ResourceWriter(null));
  }

  /**
   * Sets the ignore flags on the properties to avoid exceptions while deserializing.
   */
  protected void addInputProperties(Graph graph, DeserializationSetup setup) {
    super.addInputProperties(graph, setup);
    // Unknown realizers, resource errors and postprocessor errors are set to be skipped rather
    // than thrown, so a partly unreadable file still loads.
    setup.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
    setup.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
    setup.setProperty("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
  }

  /**
   * Sets the ignore flag on the properties to avoid exceptions while serializing.
   */
  protected void addOutputProperties(Graph graph, SerializationSetup setup) {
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
  public void addSerializer(BindingListener serializer) {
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
  public void addDeserializer(RealizerDeserializer deserializer) {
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
  public void removeSerializer(BindingListener serializer) {
    // Only the first matching entry is removed, and an unknown serializer is ignored.
    serializers.remove(serializer);
  }
  
  /**
   * Removes the given deserializer instance from this setup instance.
   * If the deserializer instance is unknown to this setup then it will
   * remain untouched.
   */
  public void removeDeserializer(RealizerDeserializer deserializer) {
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
