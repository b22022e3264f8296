package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.SimplePlanarInformationCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.SimplePlanarInformation;

/**
 * Public SimplePlanarInformation over a SimplePlanarInformationCore.
 */
public class SimplePlanarInformationImpl extends GraphBase implements SimplePlanarInformation
{
  /**
   * The same object handed to GraphBase, kept typed so dispose can reach it directly.
   */
  private final SimplePlanarInformationCore delegate;
  public SimplePlanarInformationImpl(SimplePlanarInformationCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  /**
   * Passes dispose to the core; the wrapper itself holds nothing to release.
   */
  public void dispose()
  {this.delegate.dispose();
  }


}
