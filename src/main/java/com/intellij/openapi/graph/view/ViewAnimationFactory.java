package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.anim.AnimationObject;
import com.intellij.openapi.graph.anim.AnimationPlayer;
import com.intellij.openapi.graph.util.Value2D;
import com.intellij.openapi.graph.util.Value2DSettable;
import java.awt.Color;
import java.awt.geom.GeneralPath;

public interface ViewAnimationFactory {
  ViewAnimationFactory.AnimationQuality getQuality();
  void setQuality(ViewAnimationFactory.AnimationQuality quality);
  Graph2DView getView();
  Graph2DViewRepaintManager getRepaintManager();
  /**
   * Each effect is overloaded for Drawable, NodeRealizer and EdgeRealizer, with the duration in
   * milliseconds.
   */
  AnimationObject blurIn(Drawable drawable, long milliseconds);
  AnimationObject blurOut(Drawable drawable, long milliseconds);
  AnimationObject fadeIn(Drawable drawable, long milliseconds);
  AnimationObject fadeOut(Drawable drawable, long milliseconds);
  AnimationObject implode(Drawable drawable, long milliseconds);
  AnimationObject explode(Drawable drawable, long milliseconds);
  AnimationObject whirlIn(Drawable drawable, long milliseconds);
  AnimationObject whirlOut(Drawable drawable, long milliseconds);
  AnimationObject traversePath(GeneralPath path, boolean straighten, Drawable drawable, long milliseconds);
  /**
   * The longer traversePath overload adds keepPathPoints and chooseBestFittingOrientation.
   */
  AnimationObject traversePath(GeneralPath path, boolean straighten, Drawable drawable, boolean keepPathPoints, boolean chooseBestFittingOrientation, long milliseconds);
  /**
   * The node version of color takes begin, end and color values, while the edge version takes only
   * one color.
   */
  AnimationObject color(NodeRealizer node, Color begin, Color end, Color color, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject move(NodeRealizer node, Value2D position, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  /**
   * Takes parallel arrays of nodes and positions.
   */
  AnimationObject move(NodeRealizer[] nodes, Value2D[] positions, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject morph(NodeRealizer node, NodeRealizer targetNode, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject resize(NodeRealizer node, Value2D size, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject scale(NodeRealizer node, Value2D scalingValue, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject blink(NodeRealizer node, long milliseconds);
  AnimationObject blurIn(NodeRealizer node, long milliseconds);
  /**
   * For nodes and edges, the removing effects (blurOut, explode, fadeOut, whirlOut, retract) take
   * a StructuralEffect, while their counterparts and implode and extract do not.
   */
  AnimationObject blurOut(NodeRealizer node, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject implode(NodeRealizer node, long milliseconds);
  AnimationObject explode(NodeRealizer node, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject fadeIn(NodeRealizer node, long milliseconds);
  AnimationObject fadeOut(NodeRealizer node, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject whirlIn(NodeRealizer node, long milliseconds);
  AnimationObject whirlOut(NodeRealizer node, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject traversePath(GeneralPath path, boolean straighten, NodeRealizer node, long milliseconds);
  AnimationObject blurIn(EdgeRealizer edge, long milliseconds);
  AnimationObject blurOut(EdgeRealizer edge, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject color(EdgeRealizer edge, Color color, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject implode(EdgeRealizer edge, long milliseconds);
  AnimationObject explode(EdgeRealizer edge, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject fadeIn(EdgeRealizer edge, long milliseconds);
  AnimationObject fadeOut(EdgeRealizer edge, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject extract(EdgeRealizer edge, long milliseconds);
  AnimationObject retract(EdgeRealizer edge, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  AnimationObject traverseEdge(EdgeRealizer source, EdgeRealizer target, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  /**
   * This traverseEdge overload adds an intermediate realizer and a subdivision flag.
   */
  AnimationObject traverseEdge(EdgeRealizer source, EdgeRealizer intermediate, EdgeRealizer target, boolean subdivision, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  /**
   * This overload animates between two settable values instead of moving a drawable.
   */
  AnimationObject traversePath(GeneralPath path, boolean straighten, Value2DSettable source, Value2DSettable target, long milliseconds);
  AnimationObject moveCamera(Value2D position, long milliseconds);
  AnimationObject moveCamera(GeneralPath path, long milliseconds);
  AnimationObject zoom(double factor, ViewAnimationFactory.StructuralEffect structuralEffect, long milliseconds);
  /**
   * Graph-wide fades take a NodeOrder, a flag for traversing subgraphs, and a double step.
   */
  AnimationObject fadeIn(Graph2D graph, ViewAnimationFactory.NodeOrder mapper, boolean traverseSubgraphs, double step, long milliseconds);
  AnimationObject fadeOut(Graph2D graph, ViewAnimationFactory.NodeOrder mapper, boolean traverseSubgraphs, double step, long milliseconds);
  AnimationPlayer createConfiguredPlayer();
  AnimationObject focusView(double factor, Value2D location, long milliseconds);

  /**
   * AnimationQuality, NodeOrder and StructuralEffect declare no members.
   */
  interface AnimationQuality {
  }

  interface NodeOrder {
  }

  interface StructuralEffect {
  }
}
