/*
 * Presents an EdgePairCursorCore as a public EdgePairCursor. Movement, size and validity calls go
 * straight to the core, and the wrapper keeps no cursor position of its own.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.EdgePairCursorCore;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.EdgePairCursor;

public class EdgePairCursorImpl extends GraphBase implements EdgePairCursor
{
  private final EdgePairCursorCore delegate;
  public EdgePairCursorImpl(EdgePairCursorCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public boolean ok()
  {return this.delegate.ok();
  }


  
  public void next()
  {this.delegate.next();
  }


  
  public void prev()
  {this.delegate.prev();
  }


  
  public void toFirst()
  {this.delegate.toFirst();
  }


  
  public void toLast()
  {this.delegate.toLast();
  }


  
  /**
   * Wraps the current element with Object as the requested type.
   */
  public Object current()
  {return GraphBase.wrap(this.delegate.current(), Object.class);
  }


  
  public int size()
  {return this.delegate.size();
  }


  
  /**
   * The caller's array is unwrapped to a TreeEntry array before the call. The copy-back writes
   * _edges.length wrapped edges, so the caller's array sets how many entries are returned; with a
   * length-2 array, two edges come back.
   */
  public void pair(Edge[] _edges)
  {TreeEntry[] edges = (TreeEntry[])(TreeEntry[])GraphBase.unwrap(_edges, TreeEntry[].class);
    this.delegate.pair(edges);
    // the delegate fills its own array; the pair goes back into the caller's
    System.arraycopy(GraphBase.wrap(edges, Edge[].class), 0, _edges, 0, _edges.length);
  }


}
