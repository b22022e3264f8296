/*
 * Collection listener for one named property. For an event whose element carries the configured
 * name, it builds a deserializer for the configured value type, points it at the acceptor,
 * attaches it to the event and records it as a result. Events with other names are ignored.
 */
package app.graphml;

import app.treemap.IntMapping;
import graphml.deserialize.BaseDeserializer;
import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;
import graphml.deserialize.DeserializationException;

class NamedPropertyHandler implements CollectionListener
{
  private final String name;
  private final ValueType valueType;
  private final IntMapping dataAcceptor;
  private final GraphmlFactory factory;

  NamedPropertyHandler (final GraphmlFactory factory,
                       final String name,
                       final ValueType valueType,
                       final IntMapping acceptor)
                       throws DeserializationException
  {
    this.factory = factory;
    this.name = name;
    this.valueType = valueType;
    dataAcceptor = acceptor;
  }


  public void handleCollection (final CollectionEvent e)
    throws DeserializationException
  {
    if (GraphmlFactory.matchesName (e.getElement (), name))
    {
      final BaseDeserializer bd = GraphmlFactory.createDeserializer (valueType);
      // Every deserializer created here receives the same acceptor mapping given at construction.
      bd.setMap (dataAcceptor);
      GraphmlFactory.attach (e, bd, true);
      e.addResult (bd);
    }
  }
}
