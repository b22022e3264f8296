/*
 * Tree task that supplies the same Handle, fixed at construction, for every GraphML object,
 * whatever object is passed in.
 */
package app.graphml;

import app.treemap.Handle;
import graphml.io.write.GraphmlObject;

class FixedDataProviderSupplier implements TreeTask
{
  private final Handle dataProvider;
  private final GraphmlFactory factory;

  FixedDataProviderSupplier (final GraphmlFactory f, final Handle h)
  {
    factory = f;
    dataProvider = h;
  }


  public Handle provide (final GraphmlObject obj)
  {
    return dataProvider;
  }
}
