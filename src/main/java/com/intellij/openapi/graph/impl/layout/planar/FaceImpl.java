/*
 * Presents a FaceCore as a public Face. Node arguments are unwrapped to GraphNode and Edge
 * arguments to TreeEntry. The core's edge and pair cursors are wrapped back as an EdgeCursor and
 * an EdgePairCursor.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.FaceCore;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.EdgePairCursor;
import com.intellij.openapi.graph.layout.planar.Face;

public class FaceImpl extends GraphBase implements Face
{
  private final FaceCore delegate;
  public FaceImpl(FaceCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  public boolean contains(Node _v)
  {return this.delegate.contains((GraphNode)GraphBase.unwrap(_v, GraphNode.class));
  }


  
  public EdgeCursor edges()
  {return (EdgeCursor)(EdgeCursor) GraphBase.wrap(this.delegate.edges(), EdgeCursor.class);
  }


  
  public EdgePairCursor pairs()
  {return (EdgePairCursor)(EdgePairCursor) GraphBase.wrap(this.delegate.pairs(), EdgePairCursor.class);
  }


  
  /**
   * Both edges are unwrapped independently before the core call.
   */
  public void insertEdges(Edge _iStartEdge, Edge _iEndEdge)
  {this.delegate.insertEdges((TreeEntry)GraphBase.unwrap(_iStartEdge, TreeEntry.class), (TreeEntry)GraphBase.unwrap(_iEndEdge, TreeEntry.class));
  }


  
  /**
   * All three edges are unwrapped independently, then the core does the replacement.
   */
  public void replaceEdge(Edge _iEdge, Edge _iNewEdge1, Edge _iNewEdge2)
  {this.delegate.replaceEdge((TreeEntry)GraphBase.unwrap(_iEdge, TreeEntry.class), (TreeEntry)GraphBase.unwrap(_iNewEdge1, TreeEntry.class), (TreeEntry)GraphBase.unwrap(_iNewEdge2, TreeEntry.class));
  }


  
  /**
   * The text comes from the core directly, with no wrapping.
   */
  @Override
  public String toString()
  {return this.delegate.toString();
  }


}
