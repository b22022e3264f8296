/*
 * Contract for reading a keyed value with a handler, domain class and context, and for writing a
 * keyed value to a DOM node.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;

import org.w3c.dom.Node;

public interface ValueCodec {

   Object readValue(String keyId, DeserializationHandler graphml, Class attributeDomain,
         DeserializationContext context) throws DeserializationException;

   void writeValue( String keyId, Node valueNode);
}
