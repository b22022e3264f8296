/*
 * Stream loader that parses the InputStream given at construction into the graph through the
 * deserializer's parseStream.
 */
package app.graphml;

import app.treemap.Graph2;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.ElementFactory;
import graphml.deserialize.XmlDeserializer;

import java.io.InputStream;

class StreamReader implements StreamLoader
{
  private final InputStream stream;
  private final GraphmlFactory factory;


  StreamReader (final GraphmlFactory f, final InputStream in)
    throws DeserializationException
  {
    factory = f;
    stream = in;
  }


  public void load (final Graph2 g,
                    final XmlDeserializer d,
                    final ElementFactory e)
    throws DeserializationException
  {
    // Nothing here closes the stream, so whoever opened it must close it; every load call passes
    // the same stream object.
    d.parseStream (stream, g, e);
  }
}
