/*
 * Requires both the name and the graph-element scope to match the event's element. Because &&
 * short-circuits, the scope test runs only after the name test passes.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;

class NameScopeMatcher implements Matcher
{
  private final String name;
  private final GraphElementType scope;
  private final GraphmlFactory factory;

  NameScopeMatcher (final GraphmlFactory f, final String n,
                    final GraphElementType scope)
  {
    factory = f;
    name = n;
    this.scope = scope;
  }


  public boolean matches (final CollectionEvent e)
  {
    return
      GraphmlFactory.matchesName (e.getElement (), name) &&
      GraphmlFactory.matchesScope (e.getElement (), scope);
  }
}
