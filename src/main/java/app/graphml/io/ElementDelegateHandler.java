package app.graphml.io;

import b.a.b.b.Context;

import app.table.ElementModel;
import app.table.Label;

import org.w3c.dom.Node;

final class ElementDelegateHandler implements ElementDelegate {
  private ElementDelegateHandler() { }

  public boolean handleElement(ElementModel item, Node n, Context context) {
    I labelHandler;
    boolean _retValue = true;
    
    // The cast assumes every item routed here is a Label; any other model type fails here.
    Label l = (Label)item;
    labelHandler = (I)context.lookup(ClassLoaderHelper.labelHandlerClass == null ? (ClassLoaderHelper.labelHandlerClass = ClassLoaderHelper.loadClass("b.a.b.a.I")) : ClassLoaderHelper.labelHandlerClass);
    if (labelHandler != null) {
      labelHandler.handle(l, n, context);
    } else {
      _retValue = false;
    }
    return _retValue;
  }

    /**
     * Package constructor that requires an AccessMarker, so only holders of one can build
     * instances.
     */
    ElementDelegateHandler(AccessMarker unique) {
        this();
    }
}
