package com.intellij.openapi.graph.impl.anim;

import app.anim.Animation;

import com.intellij.openapi.graph.anim.AnimationObject;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows an Animation as an AnimationObject.
 */
public class AnimationObjectImpl extends GraphBase implements AnimationObject {
  /**
   * wrap finds this adapter through this one-argument constructor, keyed on Animation.
   */
  public AnimationObjectImpl(final Animation delegee) {
    super(delegee);
  }
}
