/*
 * Resolves a label element against a DOM node by passing both to the ConfigurationResolver2 found
 * in the deserialization context, and reports whether one was found. Instances are made through
 * the constructor that takes a ReservedSlot.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;

import app.table.ElementModel;
import app.table.Label;

import org.w3c.dom.Node;

final class ElementDelegateHandler implements NodeMatcher {
  private ElementDelegateHandler() { }

  public boolean matches(ElementModel item, Node n, DeserializationContext context) {
    ConfigurationResolver2 labelHandler;
    boolean _retValue = true;
    
    Label l = (Label)item;
    // The Class key is loaded once by name and cached in a static field shared with
    // GraphmlSerializerSetup.
    labelHandler = (ConfigurationResolver2)context.lookupInstance(GraphmlSerializerSetup.labelHandlerClass == null ? (GraphmlSerializerSetup.labelHandlerClass = GraphmlSerializerSetup.loadClass("app.graphml.io.ConfigurationResolver2")) : GraphmlSerializerSetup.labelHandlerClass);
    if (labelHandler != null) {
      labelHandler.apply(l, n, context);
    } else {
      _retValue = false;
    }
    return _retValue;
  }

    /**
     * Package constructor that takes a ReservedSlot, so only holders of one can build
     * instances.
     */
    ElementDelegateHandler(ReservedSlot unique) {
        this();
    }
}
