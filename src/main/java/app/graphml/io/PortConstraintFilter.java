/*
 * Registers a PortConstraintHandler as the result for each collected element that holds edge
 * port-constraint data and is not already handled.
 */
package app.graphml.io;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;

import org.w3c.dom.Element;

class PortConstraintFilter implements CollectionListener {
    private final GraphmlSerializerSetup setup;

    PortConstraintFilter(GraphmlSerializerSetup setup) {
        this.setup = setup;
    }

    public void handleCollection(CollectionEvent collectionEvent) {
        Element element = collectionEvent.getElement();
        PortConstraintHandler valueHandler = new PortConstraintHandler();
        // The handler is built even when it goes unused; only its accepts test decides.
        if (!collectionEvent.isHandled() && valueHandler.accepts(element)) {
            collectionEvent.addResult(valueHandler);
        }
    }
}
