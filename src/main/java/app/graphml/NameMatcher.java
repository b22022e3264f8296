/*
 * Matches an event when GraphmlFactory.matchesName finds that the event's element carries the name
 * given at construction.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;

class NameMatcher implements Matcher
{
  private final String name;
  private final GraphmlFactory factory;

  NameMatcher (final GraphmlFactory f, final String n)
  {
    factory = f;
    name = n;
  }


  public boolean matches (final CollectionEvent e)
  {
    return GraphmlFactory.matchesName (e.getElement (), name);
  }
}
