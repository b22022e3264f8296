/*
 * Deserialization handler that forwards every request directly to the factory's handleRequest. The
 * factory decides how each request is served, and its DeserializationException passes through
 * unchanged.
 */
package app.graphml;

import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

class LoaderCallbackAdapter implements DeserializationHandler
{
  private final GraphmlFactory factory;


  LoaderCallbackAdapter (final GraphmlFactory factory)
    throws DeserializationException
  {
    this.factory = factory;
  }


  public void handle (final DeserializationRequest r)
    throws DeserializationException
  {
    factory.handleRequest (r);
  }
}
