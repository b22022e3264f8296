package graphml.deserialize;

import app.treemap.Graph2;
import graph.io.base.ServiceRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Deserializer for XML documents.
 * <p>
 * Single nodes are deserialized through {@link #deserialize(DeserializationContext, Node, Class)}
 * and whole documents through {@link #parseDocument(Document, Graph2, ElementFactory)}.
 * </p>
 * <p>
 * Nodes are processed by the registered {@link DeserializationHandler}s. A request is passed to the
 * handlers one after another, the most recently added handler first, until one handler sets the
 * complete flag in the <code>DeserializationRequest</code>. Registered {@link CollectionListener}s
 * are notified through {@link #deserializeAll(DeserializationContext, Element)}.
 * </p>
 * 
 * @see DeserializationHandler
 * @see CollectionListener
 * @see #addFilter(DeserializationHandler)
 * @see #registerType(Class,Object)
 */
public class XmlDeserializer {
  /** Holds the registered {@link CollectionListener}.  */
  private List listeners = new LinkedList();

  /** holds the registered filters. */
  private List filters = new LinkedList();

  /** Whether {@link #onFirstListener()} has already been called. */
  private boolean initialized;

  /** Whether {@link #onFirstFilter()} has already been called. */
  private boolean filtersInitialized;

  /**
   * Map for some key/value data to be stored outside of context. Clients may make use of this at
   * their own disposal.
   */
  private final Map attributes = new HashMap();

  /** Values registered per type. */
  private final ServiceRegistry types;

  /** Handler registry of this deserializer. */
  private final ListenerDispatcher handlers;

  /**
   * Create a new instance of the XmlDeserializer.
   * 
   */
  public XmlDeserializer() {
    types = new ServiceRegistry();
    handlers = new ListenerDispatcher();
  }

  /**
   * Adds the <code>l</code> as {@link CollectionListener}.
   * 
   * @param l
   *           the listener to register.
   */
  public void addListener(CollectionListener l) {
    // The hook runs once per instance, before the first listener is stored. Removing every
    // listener does not reset it.
    if (!initialized) {
      initialized = true;
      onFirstListener();
    }

    listeners.add(l);
  }

  /**
   * Unregisters the <code>l</code> as listener.
   * 
   * @param l
   *           the listener to be removed.
   */
  public void removeListener(CollectionListener l) {
    if (listeners != null) {
      listeners.remove(l);
    }
  }

  /**
   * Dispatches the given <code>ce</code> event to all registered listeners.
   * 
   * @param ce
   *           the event to be passed to the listeners.
   * @throws DeserializationException
   */
  protected void dispatchElement(CollectionEvent ce) throws DeserializationException {
    if (listeners != null) {
      // Iterates over a copy so a listener may add or remove listeners while handling; such
      // changes apply from the next dispatch on. An exception from one listener stops delivery to
      // the rest.
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        ((CollectionListener) it.next()).handleCollection(ce);
      }
    }
  }

  /**
   * Adds the <code>filter</code> filter in front of the filters added before.
   * 
   * @param filter
   *           the filter to be registered.
   */
  public void addFilter(DeserializationHandler filter) {
    // Same one-time hook as for listeners; it is not re-run after all filters are removed.
    if (!filtersInitialized) {
      filtersInitialized = true;
      onFirstFilter();
    }

    // Inserting at index 0 makes the newest filter run first: adding A and then B gives the order
    // B, A.
    filters.add(0, filter);
  }

  /**
   * Unregisters the given <code>filter</code> as filter.
   * 
   * @param filter
   *           the filter to be removed.
   */
  public void removeFilter(DeserializationHandler filter) {
    if (filters != null) {
      filters.remove(filter);
    }
  }

  /**
   * Applies the registered filters on the given deserialization <code>request</code> until it is
   * complete.
   * 
   * @param request
   *           the request to be deserialized.
   * @throws DeserializationException
   */
  protected void applyFilters(DeserializationRequest request) throws DeserializationException {
    if (filters != null) {
      // Runs over a copy of the list. Filters run only until one marks the request complete; a
      // request that is already complete reaches no filter.
      for (Iterator it = new ArrayList(filters).iterator();
          !request.isComplete() && it.hasNext();) {
        ((DeserializationHandler) it.next()).handle(request);
        if (request.isComplete()) {
          break;
        }
      }
    }
  }

  /**
   * Called once before the first filter is added. Does nothing by default.
   */
  protected void onFirstFilter() {
  }

  /**
   * Called once before the first listener is added. Does nothing by default.
   */
  protected void onFirstListener() {
  }

  /**
   * Deserialize the <code>element</code> of the <code>context</code> node into an object
   * representation.
   * 
   * @param context
   *           the context base to be populated with the input structure.
   * @param element
   *           the element to be deserialized.
   * @param hint
   *           optional hint on the type of the element to be deserialized.
   * @return an instance of the <code>element</code> node input structure.
   * @throws DeserializationException
   */
  public Object deserialize(DeserializationContext context, Node element, Class hint)
      throws DeserializationException {
    // A null element yields null without consulting any filter.
    if (element != null) {
      DeserializationRequest request = new DeserializationRequest(this, context, element, hint);
      applyFilters(request);
      // A value counts only if a filter marked the request complete; a value set without that flag
      // still leads to the failure below.
      if (request.isComplete()) {
        return request.getValue();
      } else {
        throw new DeserializationFailure("Deserialization of " + element + " not supported!");
      }
    }
    return null;
  }

  /**
   * Passes the given element together with an empty result collection to the registered listeners
   * and returns that collection.
   * 
   * @param context
   *           the current deserialization context.
   * @param collection
   *           the element to be deserialized.
   * @return the collection filled by the listeners.
   * @throws DeserializationException
   */
  public Collection deserializeAll(DeserializationContext context, Element collection)
      throws DeserializationException {
    // A fresh collection is used per call. It stays empty when no listener is registered.
    final List collectionElements = new LinkedList();
    dispatchElement(new CollectionEvent(this, context, collection, collectionElements));
    return collectionElements;
  }

  /**
   * Parses the given graphml document <code>doc</code> into the given <code>graph</code>. During
   * this step the supplied <code>factory</code> is used to create new data objects from the input
   * for the graph.
   * 
   * @param doc
   *           the graphml input file to be parsed
   * @param graph
   *           the data container to be populated form the graphml input.
   * @param factory
   *           factory for data objects to be created during parsing.
   * @throws DeserializationException
   */
  public void parseDocument(Document doc, Graph2 graph, ElementFactory factory)
      throws DeserializationException {
    // Merges adjacent text nodes and drops empty ones, so handlers reading text see a single node.
    doc.normalize();
    // Every parse gets its own context bound to the target graph.
    DeserializationContext context = createContext(graph);
    DefaultEditorAction reader = new DefaultEditorAction(this, factory);
    reader.read(context, doc, graph);
  }

  /**
   * Convenience method to directly parse a {@link Graph2} instance directly from an {@link
   * InputStream}.
   * 
   * @param stream
   *           the input stream with the graph data.
   * @param graph
   *           graph data to be populated from the input in the <code>stream</code>.
   * @param factory
   *           Factory to be used for creation of data objects.
   * @throws DeserializationException
   *           if anything goes wrong.
   */
  public void parseStream(InputStream stream, Graph2 graph, ElementFactory factory)
      throws DeserializationException {
    DocumentBuilderFactory factory2 = DocumentBuilderFactory.newInstance();
    try {
      // do not resolve external entities or load external DTDs
      factory2.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // All three features share one try, so if an earlier one is rejected the later ones are not
      // attempted, and parsing goes on with the parser defaults.
      factory2.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory2.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      // features not supported by this parser
    }
    // Required because DomUtils matches on getLocalName and getNamespaceURI, which a
    // non-namespace-aware parser leaves null, so no child lookup would match.
    factory2.setNamespaceAware(true);
    try {
      DocumentBuilder db = factory2.newDocumentBuilder();
      parseDocument(db.parse(stream), graph, factory);
    } catch (ParserConfigurationException e) {
      throw new DeserializationException("Cannot instantiate parser !", e);
    } catch (FactoryConfigurationError e) {
      // A factory configuration Error is passed on unchanged, not wrapped.
      throw e;
    } catch (SAXException e) {
      // SAX parse errors are wrapped, keeping the message and the cause.
      throw (DeserializationException)
          new DeserializationException("SAX error: " + e.getMessage(), e);
    } catch (DeserializationException e) {
      // Errors raised while reading the document pass through unchanged.
      throw e;
    } catch (IOException e) {
      throw (DeserializationException)
          new DeserializationException("IOException :" + e.getMessage(), e);
    }
  }

  /**
   * Creates a new distinct context instance to seed by the <code>graph</code> input document.
   * 
   * @param graph
   *           the parsed input graph.
   * @return a newly created context to be used as base for an input file.
   */
  protected DeserializationContext createContext(Graph2 graph) {
    RootContext context = new RootContext(this);
    context.setGraph(graph);
    return context;
  }

  /**
   * Attaches an additional user-defined <code>attribute</code> to this deserializer.
   * 
   * @param key
   *           the key to access the <code>value</code>
   * @param value
   *           the value to be stored with the <code>key</code>.
   */
  public void putAttribute(Object key, Object value) {
    attributes.put(key, value);
  }

  /**
   * Removes the user-defined attribute identified by <code>key</code>.
   * 
   * @param key
   *           key for the attribute stored beforehand.
   */
  public void removeAttribute(Object key) {
    attributes.remove(key);
  }

  /**
   * Queries the user-defined attribute identified by <code>key</code>.
   * 
   * @param key
   *           the key to access the attribute stored earlier.
   * @return the attribute value or <code>null</code>.
   */
  public Object getAttribute(Object key) {
    return attributes.get(key);
  }

  /**
   * Attaches a <code>value</code> to this deserializer for the <code>key</code> type.
   * 
   * @param key
   *           the class type to which the value is attached.
   * @param value
   *           the value.
   */
  public void registerType(Class key, Object value) {
    types.register(key, value);
  }

  /**
   * Removes the stored value for <code>key</code> type.
   * 
   * @param key
   *           the class type for which the value previously is looked up.
   */
  public void unregisterType(Class key) {
    types.unregister(key);
  }

  /**
   * Looks up the value registered for the <code>key</code> type.
   * 
   * @param key
   *           the type the value has been registered for.
   * @return the value or <code>null</code>.
   */
  protected Object lookupType(Class key) {
    return types.lookup(key);
  }

  /**
   * Returns the handler registry of this deserializer.
   */
  public ListenerRegistry getHandlers() {
    // This is the live registry held by this instance, so changes made through it affect later
    // deserialization.
    return handlers;
  }

  /**
   * Retrieves boolean values from the context mapping.
   * 
   * @param context
   *           the context locator.
   * @param type
   *           the key within the context mapping.
   * @return the boolean value identified by <code>type</code> in the mapping returned from the
   *         <code>context</code> - or false.
   */
  public static boolean isTrue(DeserializationContext context, Object type) {
    final Object value = context.getMappedValue(type);
    // Only a mapped Boolean counts. A missing value or any other type, for example the String
    // "true", yields false.
    return (value != null) && (value instanceof Boolean) ? (Boolean) value : false;
  }

  /**
   * Gets the full text data of a subtree. Starting from the element node root, search the tree
   * depth, looking for text and cdata section nodes, returning the concatenated string of all the
   * content.
   */
  public static String getText(Node parent) {
    StringBuffer result = new StringBuffer();
    appendText(result, parent);
    return result.toString();
  }

  /**
   * Visits nodes depth-first, in document order. Each visited node is normalized before its
   * children are walked, which changes the DOM in place.
   */
  private static void appendText(StringBuffer buf, Node node) {
    // normalize so that the text is in one contiguous node.
    node.normalize();
    // Comment and processing-instruction content never reaches the buffer, because those nodes are
    // recursed into and have no children.
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
      if ((n.getNodeType() == Node.TEXT_NODE) || (n.getNodeType() == Node.CDATA_SECTION_NODE)) {
        // append direct text
        buf.append(n.getNodeValue());
      } else {
        appendText(buf, n);
      }
    }
  }

  static Class cachedClass;

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error so callers need not declare it. Only the message
      // is kept, not the cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Gives classes in this package access to the handler registry without a public accessor.
   */
  static ListenerDispatcher handlersOf(XmlDeserializer json) {
    return json.handlers;
  }
}
