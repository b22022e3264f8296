/*
 * Adapts an app.geom.Layouter to the public Layouter. canLayout and doLayout unwrap the
 * LayoutGraph to a LayoutGraphModel; canLayout returns the delegate's answer and doLayout runs the
 * delegate's layout.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;

public class LayouterImpl extends GraphBase
  implements Layouter
{
  /**
   * Named by its full package because the imported Layouter is the public interface this class
   * implements.
   */
  private final app.geom.Layouter delegate;

  public LayouterImpl(app.geom.Layouter delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  @Override
  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return this.delegate.canLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  @Override
  public void doLayout(LayoutGraph _layoutGraph)
  {
    this.delegate.doLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }
}
