/*
 * Tests the same three conditions as NameScopeTypeMatcher, but checks the value type before the
 * scope. Its constructor likewise takes the type before the scope, and swapping them fails to
 * compile since the types differ.
 */
package app.graphml;

import graphml.deserialize.CollectionEvent;

class NameTypeScopeMatcher implements Matcher
{
  private final String name;
  private final GraphElementType scope;
  private final ValueType valueType;
  private final GraphmlFactory factory;

  NameTypeScopeMatcher (final GraphmlFactory f, final String name,
                            final ValueType type, final GraphElementType scope)
  {
    this.factory = f;
    this.name = name;
    this.valueType = type;
    this.scope = scope;
  }


  public boolean matches (final CollectionEvent e)
  {
    return
      GraphmlFactory.matchesName (e.getElement (), name) &&
      GraphmlFactory.matchesValueType (e.getElement (), valueType) &&
      GraphmlFactory.matchesScope (e.getElement (), scope);
  }
}
