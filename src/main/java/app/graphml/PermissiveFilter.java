/*
 * Filter whose accept answers true for every element, null included, so nothing is ever filtered
 * out.
 */
package app.graphml;

import graphml.io.write.GraphmlObject;

class PermissiveFilter implements MarkupFilter
{
  private final GraphmlFactory factory;


  PermissiveFilter (final GraphmlFactory factory)
  {
    this.factory = factory;
  }


  public boolean accept (final GraphmlObject obj)
  {
    return true;
  }
}
