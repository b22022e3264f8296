/*
 * Converts named style values to and from Property elements inside a StyleProperties element.
 * Writing leaves out the group-state entry. A value with a converter gets class and value
 * attributes; any other value is written by the context as nested content. Reading mirrors this:
 * with both class and value attributes it loads the class and parses with its converter, otherwise
 * it deserializes the first significant child. A name resolver from the context maps class names
 * in both directions. Each failure either throws or is logged and drops the property, depending on
 * the ignore-errors flag.
 */
package app.graphml.io;

import app.graphml.NameResolver;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.graph.support.Converter;
import app.graph.support.ConverterFactory;
import app.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper implementation for reading/writing the <code>Y:StyleProperties</code> extension to
 * GraphML.
 */
class StylePropertiesSupport {

  /**
   * Flag controlling whether or not unhandled style property / deserialization errors raise an
   * exception that stops the parsing process or whether those errors are just logged and dropped.
   */
  public static final String IGNORE_ERRORS_KEY = "y.io.graphml.graph2d.StylePropertiesSupport.IGNORE_STYLE_PROPERTY_ERRORS";

  /**
   * Private constructor, because only the static helpers are used.
   */
  private StylePropertiesSupport() {
  }

  static void writeStyleProperties(Set styleProperties, XmlWriter writer, WriteContext context)
      throws WriteException {
    // Filtering first means no empty StyleProperties element is written when the set is empty or
    // holds only the excluded entry.
    List emitRefs = new ArrayList();
    Iterator it = styleProperties.iterator();

    while (it.hasNext()) {
      // Each element must be a Map.Entry with a String key, as given by Map.entrySet; anything
      // else throws ClassCastException.
      Map.Entry entry = (Map.Entry) it.next();
      if (!"y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE".equals(entry.getKey())) {
        emitRefs.add(entry);
      }
    }

    int count = emitRefs.size();
    if (count > 0) {
      writer.startElement("StyleProperties", "http://www.yworks.com/xml/graphml");
      it = emitRefs.iterator();

      while (it.hasNext()) {
        writer.startElement("Property", "http://www.yworks.com/xml/graphml");
        Map.Entry entry = (Map.Entry) it.next();
        writer.writeAttribute("name", (String) entry.getKey());
        // A null value gives a Property element carrying only its name attribute.
        if (entry.getValue() != null) {
          Class styleClass = entry.getValue().getClass();
          Converter styleConverter = findConverter(styleClass);
          if (styleConverter != null) {
            Class c;
            if (nameResolverClass == null) {
              c = nameResolverClass = loadClass("app.graphml.NameResolver");
            } else {
              c = nameResolverClass;
            }

            // Writing uses lookup, while reading uses lookupInstance for the same resolver type.
            NameResolver refGen = (NameResolver) context.lookup(c);
            String className = null;
            if (refGen != null) {
              className = refGen.resolve(styleClass.getName(), context);
            } else {
              className = styleClass.getName();
            }

            writer.writeAttribute("class", className);
            // The converter formats the value by its runtime class, so the class attribute names
            // the exact class that reading will load.
            writer.writeAttribute("value", styleConverter.format(entry.getValue(), styleClass));
          } else {
            // Written without class or value attributes, so reading takes the nested
            // deserialization branch.
            context.write(entry.getValue());
          }
        }

        writer.endElement();
      }

      writer.endElement();
    }
  }

  /**
   * Looks up by the exact class given; null means no converter exists.
   */
  static Converter findConverter(Class styleClass) {
    return ConverterFactory.getInstance().getConverter(styleClass);
  }

  /**
   * Reads <code>Property</code> elements as direct children of the given node.
   *
   * @param parent       the parent element to look the style properties up.
   * @param context      the deserialization context
   * @return a possibly empty map with the style property values mapped to their names.
   * @throws DeserializationException in case there was a parsing error.
   */
  static Map readStyleProperties(Node parent, DeserializationContext context)
      throws DeserializationException {
    Map result = new HashMap();
    NodeList list = parent.getChildNodes();
    if (list == null) {
      return result;
    }

    for (int i = 0; i < list.getLength(); ++i) {
      Node child = list.item(i);
      // Only element children are read, matched by local name whatever their prefix; elements
      // without a local name are skipped.
      if (child.getNodeType() == Node.ELEMENT_NODE && "Property"
          .equals(child.getLocalName())) {
        NamedNodeMap attrs = child.getAttributes();
        String styleClassName = null;
        Node nameNode = attrs.getNamedItem("class");
        if (nameNode != null) {
          Class c;
          if (nameResolverClass == null) {
            c = nameResolverClass = loadClass("app.graphml.NameResolver");
          } else {
            c = nameResolverClass;
          }

          NameResolver refGen = (NameResolver) context.lookupInstance(c);
          if (refGen != null) {
            styleClassName = refGen.resolve(nameNode.getNodeValue(), context);
          } else {
            styleClassName = nameNode.getNodeValue();
          }
        }

        // A Property without a name attribute is ignored entirely, even when it has a class.
        nameNode = attrs.getNamedItem("name");
        if (nameNode != null) {
          String nodeValue = nameNode.getNodeValue();
          String styleValue = null;
          Node t = attrs.getNamedItem("value");
          if (t != null) {
            styleValue = t.getNodeValue();
          }

          Object value = null;
          // The converter path needs both attributes; a class alone or a value alone falls through
          // to nested deserialization.
          if (styleClassName != null && styleValue != null) {
            Class styleClassType = null;

            try {
              // Passing false loads the class without running its static initializers, using this
              // class's loader.
              styleClassType = Class.forName(styleClassName, false,
                  StylePropertiesSupport.class.getClassLoader());
            } catch (ClassNotFoundException e) {
              String message = "Unable to create instance of class " + styleClassName + " for style property " + nodeValue;
              if (XmlDeserializer.isTrue(context, "y.io.graphml.graph2d.StylePropertiesSupport.IGNORE_STYLE_PROPERTY_ERRORS")) {
                Log.warn(message + ", ignoring property");
                // continue skips the put below, so a dropped property is absent from the map
                // rather than mapped to null.
                continue;
              }

              throw new DeserializationException(message, e);
            }

            Converter converter = findConverter(styleClassType);
            if (converter != null) {
              value = converter.parse(styleValue, styleClassType);
            } else {
              String message = "No converter for string value of style property" + nodeValue;
              if (!XmlDeserializer.isTrue(context, "y.io.graphml.graph2d.StylePropertiesSupport.IGNORE_STYLE_PROPERTY_ERRORS")) {
                throw new DeserializationException(message);
              }

              // There is no continue here, so with the flag set the name is still mapped to null
              // in the result.
              Log.warn(message + ", ignoring property");
            }
          } else {
            try {
              // A null target type leaves the choice of deserializer to the context.
              value = context.deserializeWith(context, DomUtils.getFirstSignificantChild(child), null);
            } catch (DeserializationException e) {
              String message = "Unable to deserialize " + nodeValue;
              if (XmlDeserializer.isTrue(context, "y.io.graphml.graph2d.StylePropertiesSupport.IGNORE_STYLE_PROPERTY_ERRORS")) {
                Log.warn(message + ", ignoring property");
                continue;
              }

              throw new DeserializationException(message, e);
            }
          }

          // Duplicate names keep the value from the last Property element.
          result.put(nodeValue, value);
        }
      }
    }

    return result;
  }

  /**
   * Loaded on first use by either method and then shared between them.
   */
  static Class nameResolverClass;

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
