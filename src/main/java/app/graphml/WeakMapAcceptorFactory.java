/*
 * Returns new storage on every call, IntArrays.synchronizedMap over a fresh WeakHashMap, so no two
 * events share a mapping.
 */
package app.graphml;

import app.graph.support.IntArrays;
import app.treemap.IntMapping;
import graphml.deserialize.CollectionEvent;

import java.util.WeakHashMap;

class WeakMapAcceptorFactory implements AcceptorFactory
{
  private final GraphmlFactory factory;

  WeakMapAcceptorFactory (final GraphmlFactory factory)
  {
    this.factory = factory;
  }


  public IntMapping createAcceptor (final CollectionEvent e)
  {
    return IntArrays.synchronizedMap (new WeakHashMap ());
  }
}
