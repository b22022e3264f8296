/*
 * Serializer factory that builds a fresh ObjectDeserializer wired to the DeserializationHandler
 * given at construction, whatever collection event it receives.
 */
package app.graphml;

import graphml.deserialize.BaseDeserializer;
import graphml.deserialize.CollectionEvent;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.ObjectDeserializer;

class DeserializationCallbackFactory implements SerializerFactory
{
  private final GraphmlFactory factory;
  private final DeserializationHandler deserializationCallback;

  DeserializationCallbackFactory (final GraphmlFactory f,
                                  final DeserializationHandler h)
  {
    factory = f;
    deserializationCallback = h;
  }


  public BaseDeserializer create (final CollectionEvent e)
  {
    // A new instance per call, so deserializers share only the handler, not any per-element state.
    return new ObjectDeserializer (deserializationCallback);
  }
}
