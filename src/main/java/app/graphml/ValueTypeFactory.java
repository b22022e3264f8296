/*
 * Builds a deserializer for any collection event by passing the value type chosen at construction
 * to GraphmlFactory.createDeserializer; the event argument is not read.
 */
package app.graphml;

import graphml.deserialize.BaseDeserializer;
import graphml.deserialize.CollectionEvent;

class ValueTypeFactory implements SerializerFactory
{
  private final GraphmlFactory factory;
  private final ValueType valueType;


  ValueTypeFactory (final GraphmlFactory factory,
                                 final ValueType valueType)
  {
    this.factory = factory;
    this.valueType = valueType;
  }


  public BaseDeserializer create (final CollectionEvent e)
  {
    return GraphmlFactory.createDeserializer (valueType);
  }
}
