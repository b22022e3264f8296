/*
 * Offers a NodeGraphicsSerializer for each collected element that is node graphics and not yet
 * handled.
 */
package app.graphml.io;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;

import org.w3c.dom.Element;

class WriterFilter implements CollectionListener {
   private final GraphmlSerializerSetup setup;

   WriterFilter(GraphmlSerializerSetup setup) {
      this.setup = setup;
   }

   public void handleCollection(CollectionEvent collectionEvent) {
      Element element = collectionEvent.getElement();
      NodeGraphicsSerializer valueHandler = new NodeGraphicsSerializer();
      // Unhandled status is tested first, so the recognition check runs only on unclaimed
      // elements.
      if (!collectionEvent.isHandled() && valueHandler.isNodeGraphics(element)) {
         collectionEvent.addResult(valueHandler);
      }
   }
}
