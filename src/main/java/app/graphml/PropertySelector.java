package app.graphml;

import graphml.io.write.GraphmlObject;
import graphml.io.write.GraphmlProperty;

interface PropertySelector
{
  /**
   * Selects the property for the given element.
   * @param obj the element
   *
   * @return GraphmlProperty the selected property
   */
  GraphmlProperty select (GraphmlObject obj);
}
