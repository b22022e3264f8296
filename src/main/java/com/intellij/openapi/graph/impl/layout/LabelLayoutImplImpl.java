/*
 * Adapts a LabelLayoutImplModel to the API interface that is also named LabelLayoutImpl, which is
 * why that interface is written fully qualified beside this class. Unlike LabelLayoutImpl, this
 * class also has setters for both boxes: an OrientedRectangle is unwrapped to Transform and a
 * YRectangle to Rect.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelLayoutImplModel;
import app.geom.Rect;
import app.geom.Transform;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

public class LabelLayoutImplImpl extends GraphBase implements com.intellij.openapi.graph.layout.LabelLayoutImpl {
  private final LabelLayoutImplModel delegate;

  public LabelLayoutImplImpl(LabelLayoutImplModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }


  public OrientedRectangle getOrientedBox() {
    return (OrientedRectangle) wrap(delegate.getOrientedBox(),OrientedRectangle.class);
  }

  public void setOrientedBox(OrientedRectangle _orientedRectangle) {
    delegate.setOrientedBox((Transform) unwrap(_orientedRectangle,Transform.class));
  }

  public YRectangle getBox() {
    return (YRectangle) wrap(delegate.getBox(),YRectangle.class);
  }

  /**
   * setBox and setOrientedBox call separate delegate setters; whether one updates the other is up
   * to the delegate.
   */
  public void setBox(YRectangle _yRectangle) {
    delegate.setBox((Rect) unwrap(_yRectangle,Rect.class));
  }

  public Object getModelParameter() {
    return wrap(delegate.getModelParameter(),Object.class);
  }

  public void setModelParameter(Object _o) {
    delegate.setModelParameter(unwrap(_o,Object.class));
  }

}
