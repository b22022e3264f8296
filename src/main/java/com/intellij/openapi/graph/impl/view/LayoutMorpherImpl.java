package com.intellij.openapi.graph.impl.view;

import app.treemap.GraphNode;
import app.table.d8;
import app.table.kn;
import b.h.B;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.LayoutMorpher;

/**
 * Thin adapter from LayoutMorpher to d8. Each method forwards one call, converting Node,
 * Graph2DView and GraphLayout arguments to the matching types and wrapping the Node result.
 */
public class LayoutMorpherImpl extends GraphBase implements LayoutMorpher
{
  private final d8 layoutMorpherDelegate;

  /**
   * The d8 goes to the GraphBase superclass and is also kept typed here, so forwarding calls need
   * no cast.
   */
  public LayoutMorpherImpl(final d8 delegee)
  {
    super(delegee);
    this.layoutMorpherDelegate = delegee;
  }

  public boolean isEasedExecution()
  {
    return layoutMorpherDelegate.b_4();
  }

  public void setEasedExecution(final boolean _b)
  {
    layoutMorpherDelegate.a(_b);
  }

  public long preferredDuration()
  {
    return layoutMorpherDelegate.b();
  }

  /**
   * The long is forwarded unchanged. This method checks no range or sign.
   */
  public void setPreferredDuration(final long _l)
  {
    layoutMorpherDelegate.a(_l);
  }

  /**
   * The returned d8 node is wrapped back to Node, so callers never receive a k.
   */
  public Node getFocusNode()
  {
    return(Node)GraphBase.wrap(layoutMorpherDelegate.d(),Node.class);
  }

  /**
   * The Node is unwrapped to k before it is stored by the d8.
   */
  public void setFocusNode(final Node _node)
  {
    layoutMorpherDelegate.a((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public boolean isSmoothViewTransform()
  {
    return layoutMorpherDelegate.c_3();
  }

  public void setSmoothViewTransform(final boolean _b)
  {
    layoutMorpherDelegate.c(_b);
  }

  /**
   * initAnimation, calcFrame and disposeAnimation forward one step each. This class adds no
   * ordering check between them.
   */
  public void initAnimation()
  {
    layoutMorpherDelegate.c();
  }

  /**
   * The frame value is forwarded as given, with no clamping here.
   */
  public void calcFrame(final double _v)
  {
    layoutMorpherDelegate.a(_v);
  }

  public void disposeAnimation()
  {
    layoutMorpherDelegate.a_4();
  }

  public void execute()
  {
    layoutMorpherDelegate.f();
  }

  /**
   * The view is unwrapped to kn and the layout to B. The overload taking both replaces the
   * no-argument execute.
   */
  public void execute(final Graph2DView _graph2DView, final GraphLayout _graphLayout)
  {
    layoutMorpherDelegate.a(
      (kn)GraphBase.unwrap(_graph2DView, kn.class),
      (B)GraphBase.unwrap(_graphLayout, B.class)
    );
  }

  public boolean isKeepZoomFactor()
  {
    return layoutMorpherDelegate.a();
  }

  public void setKeepZoomFactor(final boolean _b)
  {
    layoutMorpherDelegate.d(_b);
  }

  public boolean isEdgeLabelAnimationEnabled()
  {
    return layoutMorpherDelegate.e();
  }

  public void setEdgeLabelAnimationEnabled(final boolean _b)
  {
    layoutMorpherDelegate.b(_b);
  }

  public boolean isNodeLabelAnimationEnabled()
  {
    return layoutMorpherDelegate.g();
  }

  public void setNodeLabelAnimationEnabled(final boolean _b)
  {
    layoutMorpherDelegate.e(_b);
  }
}
