/*
 * Markup filter that accepts every element: accept returns true for any object it is given, null
 * included.
 */
package app.graphml;

import graphml.io.write.GraphmlObject;

class AcceptingFilter implements MarkupFilter
{
  private final GraphmlFactory factory;


  AcceptingFilter (final GraphmlFactory factory)
  {
    this.factory = factory;
  }


  public boolean accept (final GraphmlObject obj)
  {
    return true;
  }
}
