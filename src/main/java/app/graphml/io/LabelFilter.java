/*
 * Offers a LabelDeserializer for each collected element that the deserializer accepts and that no
 * earlier listener handled.
 */
package app.graphml.io;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;

import org.w3c.dom.Element;

class LabelFilter implements CollectionListener {
    private final GraphmlSerializerSetup setup;

    LabelFilter(GraphmlSerializerSetup setup) {
        this.setup = setup;
    }

    public void handleCollection(CollectionEvent collectionEvent) {
        Element element = collectionEvent.getElement();
        LabelDeserializer valueHandler = new LabelDeserializer();
        // Checking isHandled first leaves elements claimed by earlier listeners alone.
        if (!collectionEvent.isHandled() && valueHandler.accepts(element)) {
            collectionEvent.addResult(valueHandler);
        }
    }
}
