package com.intellij.openapi.graph.impl.layout.multipage;

import graphlib.layout.multipage.ElementFactoryDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.ElementFactory;

/**
 * Shows the maker of the connectors of a multi-page layout as a ElementFactory; the API type has no members of its own.
 */
public class ElementFactoryImpl extends GraphBase implements ElementFactory
{
  /**
   * Adds no methods; it only hands the element factory delegate to GraphBase.
   */
  public ElementFactoryImpl(final ElementFactoryDelegate delegee)
  {
    super(delegee);
  }
}
