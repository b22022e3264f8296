package app.graphml;

import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.IntMapping;
import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.BaseDeserializer;
import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.DefaultElementFactory;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.ElementFactory;
import graphml.deserialize.ObjectDeserializer;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.GraphmlObject;
import graphml.io.write.GraphmlProperty;
import graphml.io.write.SerializerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes graphs as GraphML. Data keys are registered for input, with the maps that
 * take their values, and for output, with the data providers that give them; values of other
 * types are read by the registered deserialization handlers and written by the registered
 * serializers. Subclasses add to the deserializer and the writer through the configure methods.
 */
public class GraphmlFactory
{
  private final List inputs = new ArrayList ();

  private final List inputListeners = new ArrayList ();

  private final List outputs = new ArrayList ();

  /**
   * A linked list because handlers are added at the front.
   */
  private final List handlers = new LinkedList ();

  private final List serializers = new ArrayList ();


  /**
   * Reads the GraphML document from the stream into the graph.
   */
  public void read (final Graph2 graph, final InputStream in) throws IOException
  {
    load (graph, new StreamReader (this, in));
  }


  private void load (final Graph2 graph, final StreamLoader loader) throws DeserializationException
  {
    // A new deserializer on each read, so inputs registered between reads count for the next one.
    final XmlDeserializer deserializer = new XmlDeserializer ();
    deserializer.addFilter (new LoaderCallbackAdapter (this));
    deserializer.addListener (new ReaderAdapter (this));
    configureInputHandlers (graph, deserializer);
    configureInputListeners (graph, deserializer);
    loader.load (graph, deserializer, createElementFactory (deserializer, graph));
  }


  /**
   * Writes the graph to the stream as a GraphML document.
   */
  public void write (final Graph2 graph, final OutputStream out) throws IOException
  {
    // Writer listeners and lookup objects are set first; serializers and output keys are added
    // last, just before writing.
    final GraphMLWriter writer = new GraphMLWriter ();
    configureWriterListeners (graph, writer);
    writeEdges (graph, writer);
    configureOutputHandlers (graph, writer);
    writer.write (graph, out);
  }


  /**
   * Adds deserialization listeners to the deserializer; this class adds none.
   */
  protected void configureInputHandlers (final Graph2 graph, final XmlDeserializer deserializer)
  {
  }


  /**
   * Adds the collection listeners registered for input to the deserializer.
   */
  protected void configureInputListeners (final Graph2 graph, final XmlDeserializer deserializer)
  {
    // Listeners are added in the order they were registered.
    for (Iterator it = inputListeners.iterator (); it.hasNext (); )
      deserializer.addListener ((CollectionListener) it.next ());
  }


  protected ElementFactory createElementFactory (final XmlDeserializer deserializer, final Graph2 graph)
  {
    return new DefaultElementFactory ();
  }


  /**
   * Adds writer listeners to the writer; this class adds none.
   */
  protected void configureWriterListeners (final Graph2 graph, final GraphMLWriter writer)
  {
  }


  /**
   * Sets the objects the writer looks up while writing the graph; this class sets none.
   */
  protected void writeEdges (final Graph2 graph, final GraphMLWriter writer)
  {
  }


  /**
   * Adds the registered serializers and output keys to the writer.
   */
  protected void configureOutputHandlers (final Graph2 graph, final GraphMLWriter writer)
  {
    for (Iterator it = serializers.iterator (); it.hasNext (); )
      writer.addSerializer ((GraphMLSerializer) it.next ());
    for (Iterator it = outputs.iterator (); it.hasNext (); )
      writer.addSerializerProvider ((SerializerProvider) it.next ());
  }


  /**
   * Adds a handler for values read from data elements, in front of those added before.
   */
  public void addDeserializationHandler (final DeserializationHandler handler)
  {
    // Added at the front, so the last one added is tried first.
    handlers.add (0, handler);
  }


  /**
   * Adds a serializer for values written into data elements; later ones come first.
   */
  public void addSerializer (final GraphMLSerializer serializer)
  {
    // Appended, so serializers reach the writer in the order they were added.
    serializers.add (serializer);
  }


  /**
   * Reads the values of the keys with the given name, of any scope, as the given type into the
   * map.
   */
  public void addInputDataAcceptor (final String name, final IntMapping acceptor, final ValueType type)
    throws DeserializationException
  {
    // Matches by name alone, whatever the key's scope or type.
    inputListeners.add (new NamedPropertyHandler (this, name, type, acceptor));
  }


  /**
   * Reads the values of the key with the given name, scope and type into the map, or into the
   * map that the graph holds as data provider under the given key.
   */
  public void addInputDataAcceptor (final String name, final Object acceptor,
                                    final GraphElementType scope, final ValueType type)
  {
    // An IntMapping takes the values directly; any other acceptor is a key for the map the graph
    // holds as data provider. The cast gives both branches one type.
    inputs.add (new InputData (new NameScopeTypeMatcher (this, name, scope, type),
                               new ValueTypeFactory (this, type),
                               acceptor instanceof IntMapping
                                 ? (AcceptorFactory) new FixedAcceptorFactory (this, (IntMapping) acceptor)
                                 : new KeyedDataAcceptor (this, acceptor)));
  }


  /**
   * Reads the values of the key with the given name and scope through the handler, into the map.
   */
  public void addInputHandler (final String name, final GraphElementType scope,
                               final IntMapping acceptor, final DeserializationHandler handler)
  {
    // Only name and scope are matched; the handler reads the value, whatever the key's type.
    inputs.add (new InputData (new NameScopeMatcher (this, name, scope),
                               new DeserializationCallbackFactory (this, handler),
                               new FixedAcceptorFactory (this, acceptor)));
  }


  /**
   * Writes a key with the given name, scope and type whose values come from the data provider,
   * or from the graph's data provider under the given key.
   */
  public void addOutputDataProvider (final String name, final Object dataProvider,
                                     final GraphElementType scope, final ValueType type)
  {
    // A Handle gives the values directly; any other object is a key for the graph's data provider,
    // looked up when writing. The cast gives both branches one type.
    outputs.add (new OutputData (name, scope, type,
                                 dataProvider instanceof Handle
                                   ? (TreeTask) new FixedDataProviderSupplier (this, (Handle) dataProvider)
                                   : new RegistryDataProvider (this, dataProvider),
                                 new AcceptingFilter (this)));
  }


  /**
   * Passes the request to the deserialization handlers until one completes it.
   */
  void handleRequest (final DeserializationRequest r) throws DeserializationException
  {
    // Stops at the first handler that completes the request; if none does, it stays incomplete and
    // no error is raised here.
    for (Iterator it = handlers.iterator (); it.hasNext () && !r.isComplete (); )
      ((DeserializationHandler) it.next ()).handle (r);
  }


  /**
   * Adds a deserializer for each input key that matches the key element of the event.
   */
  void handleCollectionEvent (final CollectionEvent e) throws DeserializationException
  {
    // Every matching input gets its own deserializer, so one key element can feed several maps.
    for (Iterator it = inputs.iterator (); it.hasNext (); )
    {
      final InputData input = (InputData) it.next ();
      if (input.matcher.matches (e))
      {
        final BaseDeserializer deserializer = input.factory.create (e);
        // The map is set before attach reads the key's default, which the deserializer then stores
        // for elements without data.
        deserializer.setMap (input.acceptor.createAcceptor (e));
        attach (e, deserializer, true);
        e.addResult (deserializer);
      }
    }
  }


  static boolean matchesName (final Element key, final String name)
  {
    // The match is exact and case-sensitive; the name must not be null.
    return name.equals (key.getAttribute (GraphmlTags.ATTR_NAME));
  }


  /**
   * Whether the key element is declared for the scope; a key for all elements, or the scope ALL,
   * matches every scope.
   */
  public static boolean matchesScope (final Element key, final GraphElementType scope)
  {
    final GraphElementType keyScope = scopeOf (key);
    // A key for "node" matches NODE and ALL but not EDGE; a key for all, or with an unknown or
    // absent for, matches every scope.
    return scope == GraphElementType.ALL || keyScope == GraphElementType.ALL || keyScope == scope;
  }


  /**
   * Whether the key element's attr.type names the type; without attr.type a key is of type string.
   */
  static boolean matchesValueType (final Element key, final ValueType type)
  {
    final String keyType = key.getAttribute (GraphmlTags.ATTR_TYPE);
    // The match ignores case; an absent attr.type reads as string.
    return type.getName ().equalsIgnoreCase (keyType.length () == 0 ? "string" : keyType);
  }


  private static GraphElementType scopeOf (final Element key)
  {
    final String scope = key.getAttribute (GraphmlTags.FOR_ATTR);
    // An unknown or absent for attribute is taken as ALL.
    for (Iterator it = GraphElementType.values ().iterator (); it.hasNext (); )
    {
      final GraphElementType type = (GraphElementType) it.next ();
      if (type.getName ().equalsIgnoreCase (scope))
        return type;
    }
    return GraphElementType.ALL;
  }


  /**
   * A deserializer that reads the text of a data element as a value of the type; complex values
   * go to the deserialization handlers.
   */
  static BaseDeserializer createDeserializer (final ValueType type)
  {
    // Complex values are left to the object deserializer and its handlers; every other type is
    // read from the element's text.
    if (type == ValueType.COMPLEX)
      return new ObjectDeserializer ();
    return new BaseDeserializer ()
    {
      protected Object deserializeValue (final DeserializationContext ctx, final Node item)
        throws DeserializationException
      {
        return parse (type, XmlDeserializer.getText (item));
      }
    };
  }


  private static Object parse (final ValueType type, final String text) throws DeserializationException
  {
    try
    {
      // Numbers and booleans are trimmed; a BOOLEAN never fails, and anything but "true" in any
      // case gives false.
      if (type == ValueType.INT)
        return Integer.valueOf (text.trim ());
      if (type == ValueType.LONG)
        return Long.valueOf (text.trim ());
      if (type == ValueType.FLOAT)
        return Float.valueOf (text.trim ());
      if (type == ValueType.DOUBLE)
        return Double.valueOf (text.trim ());
      if (type == ValueType.BOOLEAN)
        return Boolean.valueOf (text.trim ());
      // Strings and any other type keep the text untrimmed.
      return text;
    }
    catch (NumberFormatException e)
    {
      // A malformed number fails the read with the type and the text.
      throw new DeserializationException ("Not a " + type + " value: " + text, e);
    }
  }


  /**
   * Limits the deserializer to the scope of the event's key element and, if asked, reads the key's
   * default value, which the deserializer then stores for the elements without data of that key.
   */
  static void attach (final CollectionEvent e, final AbstractDeserializer2 deserializer,
                      final boolean readDefault) throws DeserializationException
  {
    final Set scopes = new HashSet ();
    // Exactly one scope, taken from the key element, and ALL when its for attribute is unknown.
    scopes.add (scopeOf (e.getElement ()));
    deserializer.setScopes (scopes);
    // readDefault is always called; the enabled flag set just before decides whether the default
    // is taken.
    deserializer.setEnabled (readDefault);
    deserializer.readDefault (e.getContext (), e.getElement ());
  }


  private static GraphmlProperty createProperty (final String name, final GraphElementType scope,
                                                 final ValueType type)
  {
    if (type == ValueType.INT)
      return new IntegerProperty (name, scope);
    if (type == ValueType.LONG)
      return new LongProperty (name, scope);
    if (type == ValueType.FLOAT)
      return new FloatProperty (name, scope);
    if (type == ValueType.DOUBLE)
      return new DoubleProperty (name, scope);
    if (type == ValueType.BOOLEAN)
      return new BooleanProperty (name, scope);
    // String, complex and any other type are written as strings.
    return new StringProperty (name, scope);
  }


  /**
   * An input key: which key elements it reads, the deserializer it reads them with, and where
   * the values go.
   */
  private static final class InputData
  {
    final Matcher matcher;
    final SerializerFactory factory;
    final AcceptorFactory acceptor;

    InputData (final Matcher matcher, final SerializerFactory factory, final AcceptorFactory acceptor)
    {
      this.matcher = matcher;
      this.factory = factory;
      this.acceptor = acceptor;
    }
  }


  /**
   * An output key, registered with each document its filter accepts.
   */
  private static final class OutputData implements SerializerProvider
  {
    private final String name;
    private final GraphElementType scope;
    private final ValueType type;
    private final TreeTask dataProvider;
    private final MarkupFilter filter;

    OutputData (final String name, final GraphElementType scope, final ValueType type,
                final TreeTask dataProvider, final MarkupFilter filter)
    {
      this.name = name;
      this.scope = scope;
      this.type = type;
      this.dataProvider = dataProvider;
      this.filter = filter;
    }

    public void register (final GraphmlObject keys)
    {
      // The provider is resolved for each document; without one, or when the filter refuses, the
      // key is not written at all.
      final Handle values = dataProvider.provide (keys);
      if (values != null && filter.accept (keys))
      {
        final GraphmlProperty property = createProperty (name, scope, type);
        property.setAccessor (values);
        keys.addSerializer (property, scope);
      }
    }
  }
}
