/*
 * Contract for producing the IntMapping that receives the values deserialized for one collection
 * event.
 */
package app.graphml;

import app.treemap.IntMapping;
import graphml.deserialize.CollectionEvent;

interface AcceptorFactory
{
  IntMapping createAcceptor (CollectionEvent e);
}
