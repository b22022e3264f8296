/*
 * Hands back the same IntMapping, fixed in the constructor, for every collection event, so every
 * caller writes into one shared mapping.
 */
package app.graphml;

import app.treemap.IntMapping;
import graphml.deserialize.CollectionEvent;

class FixedDataAcceptor implements AcceptorFactory
{
  private final IntMapping dataAcceptor;
  private final GraphmlFactory factory;

  FixedDataAcceptor (final GraphmlFactory f,
                            final IntMapping acceptor)
  {
    factory = f;
    dataAcceptor = acceptor;
  }


  public IntMapping createAcceptor (final CollectionEvent e)
  {
    return dataAcceptor;
  }
}
