/*
 * Contract for loading a graph into Graph2 using the given XML deserializer and element factory.
 */
package app.graphml;

import app.treemap.Graph2;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.ElementFactory;
import graphml.deserialize.XmlDeserializer;

interface StreamLoader
{
  void load (Graph2 g,
             XmlDeserializer d,
             ElementFactory e) throws DeserializationException;
}
