/*
 * Tree task that resolves the Handle afresh on each call by asking the object's context graph for
 * the entry under the registry tag.
 */
package app.graphml;

import app.treemap.Handle;
import graphml.io.write.GraphmlObject;

class RegistryDataProvider implements TreeTask
{
  private final Object registryTag;
  private final GraphmlFactory factory;

  RegistryDataProvider (final GraphmlFactory f, final Object regTag)
  {
    factory = f;
    registryTag = regTag;
  }


  public Handle provide (final GraphmlObject obj)
  {
    return obj.getContext().getGraph ().entryFor (registryTag);
  }
}
