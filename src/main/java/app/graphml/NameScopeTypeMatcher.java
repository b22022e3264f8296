/*
 * Requires name, scope and value type all to match the event's element, tested in that order and
 * stopping at the first failure. The constructor takes the scope before the value type.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;

class NameScopeTypeMatcher implements Matcher
{
  private final String name;
  private final GraphElementType scope;
  private final ValueType valueType;
  private final GraphmlFactory factory;

  NameScopeTypeMatcher (final GraphmlFactory f, final String name,
                            final GraphElementType scope, final ValueType type)
  {
    this.factory = f;
    this.name = name;
    this.scope = scope;
    this.valueType = type;
  }


  public boolean matches (final CollectionEvent e)
  {
    return
      GraphmlFactory.matchesName (e.getElement (), name) &&
      GraphmlFactory.matchesScope (e.getElement (), scope) &&
      GraphmlFactory.matchesValueType (e.getElement (), valueType);
  }
}
