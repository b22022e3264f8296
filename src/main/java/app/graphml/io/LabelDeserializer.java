package app.graphml.io;

import app.table.Label2;
import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.PropertyMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Deserializer for edge graphics data marked with <code>yfiles.type="edgegraphics"</code>: the
 * first element child is read as the edge's realizer, which the handler that reads it sets.
 */
class LabelDeserializer extends AbstractDeserializer2 {

  LabelDeserializer() {
    super(PropertyMap.ELEMENT_TYPE);
    setEnabled(false);
  }

  boolean accepts(Element key) {
    return "edgegraphics".equals(key.getAttribute("yfiles.type"));
  }

  protected Object deserializeValue(DeserializationContext context, Node node) throws DeserializationException {
    // Only the first element child is read; later ones are ignored, and without one the value is
    // null.
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        // It is requested as an edge realizer, so the handler that reads it also sets it on the
        // edge being read.
        return context.deserializeWith(context, child, Label2.class);
      }
    }
    return null;
  }

  /**
   * Nothing is stored here; the realizer is already set on the edge by its handler.
   */
  protected void storeValue(DeserializationContext context, Object element, Object value) {
  }
}
