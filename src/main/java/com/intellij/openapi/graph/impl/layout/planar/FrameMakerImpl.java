/*
 * Forwards createFrame and deleteFrame to a FrameMakerCore, each time unwrapping the public
 * LayoutGraph to a LayoutGraphModel; the wrapper keeps no state between the two calls.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.LayoutGraphModel;
import app.geom.planar.FrameMakerCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.planar.FrameMaker;

public class FrameMakerImpl extends GraphBase implements FrameMaker
{
  private final FrameMakerCore delegate;
  public FrameMakerImpl(FrameMakerCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  public void createFrame(LayoutGraph _layoutGraph)
  {this.delegate.createFrame((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }


  
  public void deleteFrame(LayoutGraph _layoutGraph)
  {this.delegate.deleteFrame((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }


}
