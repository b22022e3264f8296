package app.graphml.io;

import app.edgegroup.Accumulator;
import app.graphml.NameResolver;
import app.table.Graph2;
import app.util.Log;
import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.deserialize.ElementEvent;
import graphml.deserialize.NoOpAdapter;
import graphml.deserialize.XmlDeserializer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the Postprocessors element of a graph: each Processor names a module class and the values
 * of its options. The modules run in document order on the graph once it is read. When
 * post-processor errors are to be ignored, a module that cannot be made or that fails is logged
 * and left out; otherwise reading fails.
 */
class GraphAttributeData extends AbstractDeserializer2 {
  private static final String IGNORE_ERRORS = "y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS";

  GraphAttributeData() {
    setEnabled(false);
  }

  /**
   * Whether the key's attributes mark it as the key of the post-processors.
   */
  boolean readAttributes(NamedNodeMap attributes) {
    Node type = attributes.getNamedItem("yfiles.type");
    // A key without a yfiles.type attribute does not match.
    return type != null && "postprocessors".equals(type.getNodeValue());
  }

  protected Object deserializeValue(final DeserializationContext ctx, Node item) throws DeserializationException {
    final List modules = new ArrayList();
    Node processors = DomUtils.getChild(item, "Postprocessors", SerializerSupport.NS);
    // Without a Postprocessors element the list is empty and no listener is added.
    if (processors == null) {
      return modules;
    }
    // The modules are kept in document order, which is the order they run in.
    for (Iterator it = DomUtils.getChildren(processors, "Processor", SerializerSupport.NS).iterator(); it.hasNext();) {
      Element processor = (Element) it.next();
      try {
        modules.add(createModule(processor, ctx));
      } catch (Exception e) {
        // When errors are ignored, this processor is left out and the following ones are still
        // made.
        failed(ctx, "Cannot create post-processor " + processor.getAttribute("class"), e);
      }
    }
    // The modules run from the listener, not here, so that they act on the graph once it is read.
    ctx.getListenerRegistry().addListener(new NoOpAdapter() {
      public void onEventF(ElementEvent event) {
        for (Iterator it = modules.iterator(); it.hasNext();) {
          Accumulator module = (Accumulator) it.next();
          try {
            // When errors are ignored, a failing module is logged and the later modules still run.
            module.start((Graph2) ctx.getGraph());
          } catch (RuntimeException e) {
            // the listener may throw no checked exception: a failure that is not ignored ends the
            // reading unchecked
            if (!XmlDeserializer.isTrue(ctx, IGNORE_ERRORS)) {
              throw e;
            }
            Log.warn("Post-processor " + module.getName() + " failed: " + e);
          }
        }
      }
    });
    return modules;
  }

  private static Accumulator createModule(Element processor, DeserializationContext ctx) throws Exception {
    String className = processor.getAttribute("class");
    // A NameResolver in the context, if any, may map the class name before it is loaded.
    NameResolver resolver = (NameResolver) ctx.lookupInstance(NameResolver.class);
    if (resolver != null) {
      className = resolver.resolve(className, ctx);
    }
    // The class is loaded through this class's loader without being initialized; initialization
    // happens on the first instance.
    Class moduleClass = Class.forName(className, false, GraphAttributeData.class.getClassLoader());
    // A class that is not an Accumulator or has no no-argument constructor throws here, which the
    // caller reports as a failed module.
    Accumulator module = (Accumulator) moduleClass.asSubclass(Accumulator.class).getDeclaredConstructor().newInstance();
    for (Iterator it = DomUtils.getChildren(processor, "Option", SerializerSupport.NS).iterator(); it.hasNext();) {
      Element option = (Element) it.next();
      // Options are set from their string values, in document order.
      module.getParameters().getItem(option.getAttribute("name")).setFromString(option.getAttribute("value"));
    }
    return module;
  }

  private static void failed(DeserializationContext ctx, String message, Exception e) throws DeserializationException {
    if (!XmlDeserializer.isTrue(ctx, IGNORE_ERRORS)) {
      throw new DeserializationException(message, e);
    }
    Log.warn(message + ": " + e);
  }

  /**
   * Nothing is stored on the element; the modules act only through the listener.
   */
  protected void storeValue(DeserializationContext ctx, Object addTo, Object value) {
  }
}
