/*
 * Adapts a LabelLayoutModel to LabelLayout. It wraps the axis-aligned box, the oriented box and
 * the model parameter into API types, and unwraps a new model parameter when one is set.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelLayoutModel;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayout;

public class LabelLayoutImpl extends GraphBase implements LabelLayout {
  private final LabelLayoutModel delegate;

  public LabelLayoutImpl(LabelLayoutModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public YRectangle getBox() {
    return (YRectangle) wrap(delegate.getBox(),YRectangle.class);
  }

  public OrientedRectangle getOrientedBox() {
    return (OrientedRectangle) wrap(delegate.getOrientedBox(),OrientedRectangle.class);
  }

  public Object getModelParameter() {
    return wrap(delegate.getModelParameter(),Object.class);
  }

  /**
   * The parameter is unwrapped as Object, so any value is handed to the delegate unchecked here.
   */
  public void setModelParameter(Object _o) {
    delegate.setModelParameter(unwrap(_o,Object.class));
  }

}
