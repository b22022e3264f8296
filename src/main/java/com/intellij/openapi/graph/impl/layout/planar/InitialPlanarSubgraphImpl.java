/*
 * Forwards planarization to an InitialPlanarSubgraphCore after unwrapping the PlanarInformation to
 * its core type, and wraps the core's hidden-edge list as a public EdgeList.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.InitialPlanarSubgraphCore;
import app.geom.planar.PlanarInformationCore;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.InitialPlanarSubgraph;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;

public class InitialPlanarSubgraphImpl extends GraphBase implements InitialPlanarSubgraph
{
  private final InitialPlanarSubgraphCore delegate;
  public InitialPlanarSubgraphImpl(InitialPlanarSubgraphCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public void createPlanarization(PlanarInformation _planarInformation)
  {this.delegate.createPlanarization((PlanarInformationCore)GraphBase.unwrap(_planarInformation, PlanarInformationCore.class));
  }


  
  /**
   * No list is cached in the wrapper; each call asks the core.
   */
  public EdgeList getHiddenEdges()
  {return (EdgeList)(EdgeList) GraphBase.wrap(this.delegate.getHiddenEdges(), EdgeList.class);
  }


}
