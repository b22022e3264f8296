/*
 * Forwards typed reads and writes of per-face values to a FaceMapCore. Getters accept any Object
 * key, unwrapped with Object as the target type. Setters take a Face, unwrapped to a FaceCore, and
 * also unwrap a stored Object value; get wraps the value back.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.FaceCore;
import app.geom.planar.FaceMapCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.Face;
import com.intellij.openapi.graph.layout.planar.FaceMap;

public class FaceMapImpl extends GraphBase implements FaceMap
{
  private final FaceMapCore delegate;
  public FaceMapImpl(FaceMapCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  public Object get(Object _f)
  {return GraphBase.wrap(this.delegate.get(GraphBase.unwrap(_f, Object.class)), Object.class);
  }


  
  /**
   * The primitive getters return the core's value directly; only get passes its result through
   * wrap.
   */
  public int getInt(Object _f)
  {return this.delegate.getInt(GraphBase.unwrap(_f, Object.class));
  }


  
  public double getDouble(Object _f)
  {return this.delegate.getDouble(GraphBase.unwrap(_f, Object.class));
  }


  
  public boolean getBool(Object _f)
  {return this.delegate.getBool(GraphBase.unwrap(_f, Object.class));
  }


  
  /**
   * Only this setter unwraps the value; the primitive setters below pass theirs unchanged.
   */
  public void set(Face _f, Object _value)
  {this.delegate.set((FaceCore)GraphBase.unwrap(_f, FaceCore.class), GraphBase.unwrap(_value, Object.class));
  }


  
  public void setBool(Face _f, boolean _value)
  {this.delegate.setBool((FaceCore)GraphBase.unwrap(_f, FaceCore.class), _value);
  }


  
  public void setDouble(Face _f, double _value)
  {this.delegate.setDouble((FaceCore)GraphBase.unwrap(_f, FaceCore.class), _value);
  }


  
  public void setInt(Face _f, int _value)
  {this.delegate.setInt((FaceCore)GraphBase.unwrap(_f, FaceCore.class), _value);
  }


}
