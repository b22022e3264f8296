/*
 * Wraps an EmbedderCore. The PlanarInformation is unwrapped to a PlanarInformationCore and handed
 * to the core, and embed and dispose are forwarded without arguments.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.EmbedderCore;
import app.geom.planar.PlanarInformationCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.Embedder;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;

public class EmbedderImpl extends GraphBase implements Embedder
{
  private final EmbedderCore delegate;
  public EmbedderImpl(EmbedderCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public void setPlanarInformation(PlanarInformation _planarInformation)
  {this.delegate.setPlanarInformation((PlanarInformationCore)GraphBase.unwrap(_planarInformation, PlanarInformationCore.class));
  }


  
  /**
   * Takes no arguments, so it relies on whatever state the core already holds.
   */
  public void embed()
  {this.delegate.embed();
  }


  
  public void dispose()
  {this.delegate.dispose();
  }


}
