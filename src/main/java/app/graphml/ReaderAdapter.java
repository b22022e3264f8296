/*
 * Collection listener that passes each collection event to the factory's handleCollectionEvent.
 * Any DeserializationException the factory throws reaches the caller unchanged.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.DeserializationException;

class ReaderAdapter implements CollectionListener
{
  private final GraphmlFactory factory;


  ReaderAdapter (final GraphmlFactory factory)
    throws DeserializationException
  {
    this.factory = factory;
  }

  public void handleCollection (final CollectionEvent e)
    throws DeserializationException
  {
    factory.handleCollectionEvent (e);
  }
}
