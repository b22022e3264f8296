/*
 * Creates the deserializer to use for a given collection event.
 */
package app.graphml;

import graphml.deserialize.BaseDeserializer;
import graphml.deserialize.CollectionEvent;

interface SerializerFactory
{
  BaseDeserializer create (CollectionEvent e);
}
