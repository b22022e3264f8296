/*
 * Adapts a LayoutMultiplexerDelegate as a LayoutMultiplexer on top of AbstractLayoutStageImpl.
 * canLayout and doLayout unwrap the LayoutGraph to a LayoutGraphModel and call the delegate's
 * methods of the same names.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;
import app.geom.LayoutMultiplexerDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutMultiplexer;

public class LayoutMultiplexerImpl extends AbstractLayoutStageImpl
  implements LayoutMultiplexer
{
  /**
   * The same object is given to the stage superclass and held with its own type for the two layout
   * calls.
   */
  private final LayoutMultiplexerDelegate delegate;

  public LayoutMultiplexerImpl(LayoutMultiplexerDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return this.delegate.canLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void doLayout(LayoutGraph _layoutGraph)
  {
    this.delegate.doLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }
}
