package com.intellij.openapi.graph.anim;

/**
 * Marker type with no methods; AnimationPlayerImpl holds the view's player.
 */
public interface AnimationPlayer {
}
