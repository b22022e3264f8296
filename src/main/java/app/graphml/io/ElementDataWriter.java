package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The resources of one document being written: each object is kept once, under the name it was
 * created with or its number, and written as a Resource element by its serializer.
 */
class ElementDataWriter implements ResourcesHandler {
  /**
   * Keyed by identity, so two equal but distinct objects become two resources.
   */
  private final Map infos = new IdentityHashMap();

  /**
   * Creation order, which is both the order written and the order getInfos returns.
   */
  private final Collection order = new ArrayList();

  /**
   * The slot is not read; the setup registers a new writer for each document.
   */
  ElementDataWriter(ReservedSlot unique) {
  }

  public NodeLabelModelInfo create(Object resource, GraphMLSerializer serializer) {
    return create(resource, serializer, null);
  }

  /**
   * A name given for an object that is already kept is ignored; the first name stays.
   */
  public NodeLabelModelInfo create(Object resource, GraphMLSerializer serializer, String name) {
    Info info = (Info) infos.get(resource);
    if (info == null) {
      // Unnamed resources are numbered by the count of all kept resources, named ones included: an
      // unnamed third resource is "3".
      info = new Info(name != null ? name : Integer.toString(infos.size() + 1), resource, serializer);
      infos.put(resource, info);
      order.add(info);
    }
    return info;
  }

  public boolean contains(Object resource) {
    return infos.containsKey(resource);
  }

  public Collection getInfos() {
    return order;
  }

  public void write(WriteContext context, XmlWriter writer) throws WriteException {
    for (Iterator it = order.iterator(); it.hasNext();) {
      NodeLabelModelInfo info = (NodeLabelModelInfo) it.next();
      writer.startElement("Resource", info.getNamespace()).writeAttribute("id", info.getName());
      WriterContext request = new WriterContext(context, info.getValue());
      info.getSerializer().write(request);
      // A serializer that does not handle its value makes the whole write fail.
      if (!request.isHandled()) {
        throw new WriteException("Cannot write resource " + info.getValue());
      }
      writer.endElement();
    }
  }

  private static final class Info implements NodeLabelModelInfo {
    private final String name;
    private final Object value;
    private final GraphMLSerializer serializer;

    Info(String name, Object value, GraphMLSerializer serializer) {
      this.name = name;
      this.value = value;
      this.serializer = serializer;
    }

    public String getName() {
      return name;
    }

    public String getNamespace() {
      return SerializerSupport.NS;
    }

    public GraphMLSerializer getSerializer() {
      return serializer;
    }

    public Object getValue() {
      return value;
    }
  }
}
