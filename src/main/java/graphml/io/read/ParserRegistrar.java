/*
 * On each collection event, offers a new EdgeGraphicsParser as a result for elements tagged
 * yfiles.type edgegraphics.
 */
package graphml.io.read;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;

import org.w3c.dom.Element;

class ParserRegistrar implements CollectionListener {
    private final GraphMLHandler handler;

    ParserRegistrar(GraphMLHandler handler) {
        this.handler = handler;
    }
    
    /*
     * @see graphml.deserialize.CollectionListener#handleCollection(graphml.deserialize.CollectionEvent)
     */
    public void handleCollection(CollectionEvent evt) {
        Element node = evt.getElement();
        EdgeGraphicsParser handler = new EdgeGraphicsParser();
        // An event already handled, or an element that does not match, adds nothing.
        if(evt.isHandled() || !handler.matches(node)) return;
        evt.addResult(handler);
    }

}
