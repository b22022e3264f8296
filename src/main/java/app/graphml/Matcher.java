/*
 * Yes-or-no test on a deserialization collection event, judged from the event's element.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;

public interface Matcher
{
  boolean matches (CollectionEvent e);
}
