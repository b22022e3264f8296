/*
 * Exposes a CombinatorialEmbedderCore through the public CombinatorialEmbedder interface. The
 * PlanarInformation is unwrapped to its core type before it is set. Every other setting is a
 * primitive passed straight to the core, and the three time getters read values the core keeps.
 * embed and dispose are forwarded unchanged, so the wrapper imposes no order of its own between
 * setPlanarInformation and embed.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.CombinatorialEmbedderCore;
import app.geom.planar.PlanarInformationCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.CombinatorialEmbedder;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;

public class CombinatorialEmbedderImpl extends GraphBase implements CombinatorialEmbedder
{
  /**
   * Same object as the superclass's core; all settings live there, not in this wrapper.
   */
  private final CombinatorialEmbedderCore delegate;
  public CombinatorialEmbedderImpl(CombinatorialEmbedderCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public void setPlanarInformation(PlanarInformation _planarInformation)
  {this.delegate.setPlanarInformation((PlanarInformationCore)GraphBase.unwrap(_planarInformation, PlanarInformationCore.class));
  }


  
  public void setUseEdgeRerouting(boolean _b)
  {this.delegate.setUseEdgeRerouting(_b);
  }


  
  public boolean getUseEdgeRerouting()
  {return this.delegate.getUseEdgeRerouting();
  }


  
  public void setUseBiconnectedComponents(boolean _b)
  {this.delegate.setUseBiconnectedComponents(_b);
  }


  
  public boolean getUseBiconnectedComponents()
  {return this.delegate.getUseBiconnectedComponents();
  }


  
  public void setUseFaceMaximization(boolean _b)
  {this.delegate.setUseFaceMaximization(_b);
  }


  
  public boolean getUseFaceMaximization()
  {return this.delegate.getUseFaceMaximization();
  }


  
  /**
   * Iteration counts are forwarded without range checks, so zero or negative values reach the core
   * as given.
   */
  public void setRerouteIterations(int _i)
  {this.delegate.setRerouteIterations(_i);
  }


  
  public int getRerouteIterations()
  {return this.delegate.getRerouteIterations();
  }


  
  public void setUseRandomization(boolean _b)
  {this.delegate.setUseRandomization(_b);
  }


  
  public boolean getUseRandomization()
  {return this.delegate.getUseRandomization();
  }


  
  /**
   * Forwarded without checks, like the reroute count.
   */
  public int getPlanarSubgraphRandomizationIterations()
  {return this.delegate.getPlanarSubgraphRandomizationIterations();
  }


  
  public void setPlanarSubgraphRandomizationIterations(int _i)
  {this.delegate.setPlanarSubgraphRandomizationIterations(_i);
  }


  
  /**
   * The timing values are ints read from the core; the wrapper measures nothing itself.
   */
  public int getSubgraphTime()
  {return this.delegate.getSubgraphTime();
  }


  
  public int getRoutingTime()
  {return this.delegate.getRoutingTime();
  }


  
  public int getReroutingTime()
  {return this.delegate.getReroutingTime();
  }


  
  public void embed()
  {this.delegate.embed();
  }


  
  public void dispose()
  {this.delegate.dispose();
  }


}
