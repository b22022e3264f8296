package app.graphml.io;

import app.graph.support.ConverterFactory;
import app.table.StyleSpec;
import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Offers the deserializers of the typed data that the setup writes beside the realizers: the
 * graphics, geometry and user data of ports, and the resources of the document.
 */
class GroupHandlerFactory implements CollectionListener {

  GroupHandlerFactory(GraphmlSerializerSetup setup) {
  }

  public void handleCollection(CollectionEvent event) {
    Element element = event.getElement();
    // An element that another listener already handled is left alone.
    if (event.isHandled()) {
      return;
    }
    // The first parser that recognizes the element wins, so the order matters. Resources are only
    // checked when none of these match.
    ElementSerializerBase[] parsers = {new GraphicsParser(), new GeometryParser(), new UserDataParser()};
    for (int i = 0; i < parsers.length; i++) {
      if (parsers[i].isTypedElement(element)) {
        event.addResult(parsers[i]);
        return;
      }
    }
    if ("resources".equals(element.getAttribute("yfiles.type"))) {
      event.addResult(new ResourcesReader());
    }
  }

  /**
   * Reads the offsets of a port from its Geometry element.
   */
  static final class GeometryParser extends ElementSerializerBase {
    protected String getTypeName() {
      return "portgeometry";
    }

    protected void parseData(StyleSpec spec, Node mapped, DeserializationContext ctx) {
      // The x and y attributes are read as numbers for the port's offsets.
      spec.setOffsets(TableSpec.number((Element) mapped, "x"), TableSpec.number((Element) mapped, "y"));
    }
  }

  /**
   * Reads the user data of a port from its UserData element.
   */
  static final class UserDataParser extends ElementSerializerBase {
    protected String getTypeName() {
      return "portuserdata";
    }

    protected void parseData(StyleSpec spec, Node mapped, DeserializationContext ctx) throws DeserializationException {
      spec.setUserData(UserDataSerializer.read(mapped, ctx, ConverterFactory.getInstance()));
    }
  }

  /**
   * Keeps each Resource element of the document under its id in the resource cache of the
   * context, which reads it when a resource is first asked for.
   */
  static final class ResourcesReader extends AbstractDeserializer2 {
    ResourcesReader() {
      setEnabled(false);
    }

    protected Object deserializeValue(DeserializationContext ctx, Node item) {
      // Without a cache in the context, or without a Resources element, nothing is kept.
      ValueCodec cache = (ValueCodec) ctx.lookupInstance(ValueCodec.class);
      Node resources = DomUtils.getChild(item, "Resources", SerializerSupport.NS);
      if (cache != null && resources != null) {
        for (Iterator it = DomUtils.getChildren(resources, "Resource", SerializerSupport.NS).iterator(); it.hasNext();) {
          Element resource = (Element) it.next();
          // The element is kept unread; the cache reads it only when its id is first asked for.
          cache.writeValue(resource.getAttribute("id"), resource);
        }
      }
      // No value is returned or stored; resources live only in the cache.
      return null;
    }

    protected void storeValue(DeserializationContext ctx, Object addTo, Object value) {
    }
  }
}
