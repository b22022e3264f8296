package app.graphml;

import app.treemap.Handle;
import graphml.io.write.GraphmlObject;

/**
 * Supplies the data provider whose values an output key writes, for the document being written.
 */
interface TreeTask
{
  /**
   * The data provider for the given keys' document, or null to write no key.
   */
  Handle provide (GraphmlObject obj);
}
