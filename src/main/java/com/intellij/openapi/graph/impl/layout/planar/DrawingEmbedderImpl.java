/*
 * Forwards DrawingEmbedder calls to a DrawingEmbedderCore, converting each public graph type
 * through GraphBase.unwrap into the type the core expects.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.DrawingEmbedderCore;
import app.geom.planar.PlanarInformationCore;
import app.treemap.DoubleMap;
import app.treemap.Property;

import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.DrawingEmbedder;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;

public class DrawingEmbedderImpl extends GraphBase implements DrawingEmbedder
{
  private final DrawingEmbedderCore delegate;
  public DrawingEmbedderImpl(DrawingEmbedderCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public void setPlanarInformation(PlanarInformation _planarInformation)
  {this.delegate.setPlanarInformation((PlanarInformationCore)GraphBase.unwrap(_planarInformation, PlanarInformationCore.class));
  }


  
  /**
   * The public EdgeMap is unwrapped as a Property, and the NodeMap below as a DoubleMap, because
   * these are the core's parameter types. A map whose unwrapped object is not of that type fails
   * at the cast.
   */
  public void setNoLayoutEdgeMap(EdgeMap _edgeMap)
  {this.delegate.setNoLayoutEdgeMap((Property)GraphBase.unwrap(_edgeMap, Property.class));
  }


  
  public void setNoLayoutNodeMap(NodeMap _nodeMap)
  {this.delegate.setNoLayoutNodeMap((DoubleMap)GraphBase.unwrap(_nodeMap, DoubleMap.class));
  }


  
  /**
   * The bend flag is stored only in the core; getKeepBends reads it back from there.
   */
  public void setKeepBends(boolean _b)
  {this.delegate.setKeepBends(_b);
  }


  
  public boolean getKeepBends()
  {return this.delegate.getKeepBends();
  }


  
  public void embed()
  {this.delegate.embed();
  }


  
  public void dispose()
  {this.delegate.dispose();
  }


}
