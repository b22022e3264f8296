/*
 * Forwards planarization requests to a BCCSubgraphCore. The PlanarInformation argument is
 * unwrapped to a PlanarInformationCore, and the core's hidden-edge list comes back wrapped as a
 * public EdgeList.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.BCCSubgraphCore;
import app.geom.planar.PlanarInformationCore;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.BCCSubgraph;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;

public class BCCSubgraphImpl extends GraphBase implements BCCSubgraph
{
  private final BCCSubgraphCore delegate;
  public BCCSubgraphImpl(BCCSubgraphCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public void createPlanarization(PlanarInformation _planarInformation)
  {this.delegate.createPlanarization((PlanarInformationCore)GraphBase.unwrap(_planarInformation, PlanarInformationCore.class));
  }


  
  public EdgeList getHiddenEdges()
  {return (EdgeList)(EdgeList) GraphBase.wrap(this.delegate.getHiddenEdges(), EdgeList.class);
  }


  
  /**
   * Releases through the core; the wrapper holds no resources of its own.
   */
  public void dispose()
  {this.delegate.dispose();
  }


}
