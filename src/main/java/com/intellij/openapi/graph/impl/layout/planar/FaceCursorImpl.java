/*
 * Exposes a FaceCursorCore as a public FaceCursor, forwarding each movement and query and keeping
 * no position in the wrapper.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.FaceCursorCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.Face;
import com.intellij.openapi.graph.layout.planar.FaceCursor;

public class FaceCursorImpl extends GraphBase implements FaceCursor
{
  private final FaceCursorCore delegate;
  public FaceCursorImpl(FaceCursorCore delegee)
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
   * Wraps the core's face as a typed Face rather than as an Object.
   */
  public Face face()
  {return (Face)(Face) GraphBase.wrap(this.delegate.face(), Face.class);
  }


}
