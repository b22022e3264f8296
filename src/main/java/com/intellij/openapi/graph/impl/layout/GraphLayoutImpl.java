/*
 * Adapts a LayoutSource to the GraphLayout interface. Each lookup unwraps the given key, asks the
 * delegate, and wraps the answer as the matching layout type. The same instance goes to super and
 * to delegate, so the base class and these methods share one source.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutSource;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;

import java.awt.Rectangle;

public class GraphLayoutImpl extends GraphBase implements GraphLayout {
  private final LayoutSource delegate;

  public GraphLayoutImpl(LayoutSource delegee) {
    super(delegee);
    this.delegate = delegee;
  }


  /**
   * The key is unwrapped as a plain Object, so any key the delegate accepts can be used; the
   * delegate's locate result becomes the node layout.
   */
  public NodeLayout getNodeLayout(Object _o) {
    return (NodeLayout) wrap(delegate.locate(unwrap(_o,Object.class)),NodeLayout.class);
  }

  public EdgeLayout getEdgeLayout(Object _o) {
    return (EdgeLayout) wrap(delegate.measure(unwrap(_o,Object.class)),EdgeLayout.class);
  }

  public NodeLabelLayout[] getNodeLabelLayout(Object _o) {
    return (NodeLabelLayout[]) wrap(delegate.getMarks(unwrap(_o,Object.class)),NodeLabelLayout[].class);
  }

  public EdgeLabelLayout[] getEdgeLabelLayout(Object _o) {
    return (EdgeLabelLayout[]) wrap(delegate.getSegments(unwrap(_o,Object.class)),EdgeLabelLayout[].class);
  }

  /**
   * Returned straight from the delegate's viewport with no wrapping, because Rectangle is already
   * a java.awt type.
   */
  public Rectangle getBoundingBox() {
    return delegate.getViewport();
  }

}
