/*
 * Serializer factory that ignores the event and returns GraphmlFactory.createDeserializer for the
 * value type fixed at construction. Every deserializer it makes is therefore of that one type.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.BaseDeserializer;

class TypeFactoryForValue implements SerializerFactory
{
  private final GraphmlFactory factory;
  private final ValueType valueType;


  TypeFactoryForValue (final GraphmlFactory factory,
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
