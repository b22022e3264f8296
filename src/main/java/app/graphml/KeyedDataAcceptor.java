/*
 * Acceptor factory that looks up the IntMapping per event, asking the event context's graph for
 * the entry stored under the key.
 */
package app.graphml;

import app.treemap.IntMapping;
import graphml.deserialize.CollectionEvent;

class KeyedDataAcceptor implements AcceptorFactory
{
  private final Object dataProviderKey;
  private final GraphmlFactory factory;

  KeyedDataAcceptor (final GraphmlFactory f, final Object key)
  {
    factory = f;
    dataProviderKey = key;
  }


  public IntMapping createAcceptor (final CollectionEvent e)
  {
    // A null entry passes through this cast; any other non-IntMapping entry throws
    // ClassCastException.
    return  (IntMapping)
      e.getContext ().getGraph ().entryFor (dataProviderKey);
  }
}
