package app.graphml;

import graphml.io.write.GraphmlObject;

/**
 * Returning false rejects the element; both filters in this package return true.
 */
interface MarkupFilter
{

  /**
   * Decides whether the given element is accepted.
   * @param obj the element in question
   *
   * @return boolean true if the element is accepted
   */
  boolean accept (GraphmlObject obj);
}
