package com.intellij.openapi.graph.impl.anim;

import com.intellij.openapi.graph.anim.AnimationPlayer;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows the view's AnimationPlayer as an AnimationPlayer.
 */
public class AnimationPlayerImpl extends GraphBase implements AnimationPlayer {
  /**
   * The model's player type shares the interface's simple name, hence the qualified name here.
   */
  public AnimationPlayerImpl(final app.anim.AnimationPlayer delegee) {
    super(delegee);
  }
}
