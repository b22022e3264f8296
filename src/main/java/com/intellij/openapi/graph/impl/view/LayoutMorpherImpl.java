package com.intellij.openapi.graph.impl.view;

import app.treemap.GraphNode;
import app.geom.LayoutSource;
import app.table.GraphView;
import app.table.LayoutMorphAnimation;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.LayoutMorpher;

/**
 * Thin adapter from the API LayoutMorpher to the view's LayoutMorphAnimation. Each method forwards one call, converting Node,
 * Graph2DView and GraphLayout arguments to the matching types and wrapping the Node result.
 */
public class LayoutMorpherImpl extends GraphBase implements LayoutMorpher
{
  private final LayoutMorphAnimation layoutMorpherDelegate;

  /**
   * The morpher goes to the GraphBase superclass and is also kept typed here, so forwarding calls need
   * no cast.
   */
  public LayoutMorpherImpl(final LayoutMorphAnimation delegee)
  {
    super(delegee);
    this.layoutMorpherDelegate = delegee;
  }

  public boolean isEasedExecution()
  {
    return layoutMorpherDelegate.isEasedExecution();
  }

  public void setEasedExecution(final boolean _b)
  {
    layoutMorpherDelegate.setEasedExecution(_b);
  }

  public long preferredDuration()
  {
    return layoutMorpherDelegate.getTime();
  }

  /**
   * The long is forwarded unchanged. This method checks no range or sign.
   */
  public void setPreferredDuration(final long _l)
  {
    layoutMorpherDelegate.setTime(_l);
  }

  /**
   * The returned node is wrapped back to Node, so callers never receive a GraphNode.
   */
  public Node getFocusNode()
  {
    return(Node)GraphBase.wrap(layoutMorpherDelegate.getFocusNode(),Node.class);
  }

  /**
   * The Node is unwrapped to GraphNode before the morpher stores it.
   */
  public void setFocusNode(final Node _node)
  {
    layoutMorpherDelegate.setFocusNode((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
  }

  public boolean isSmoothViewTransform()
  {
    return layoutMorpherDelegate.isSmoothViewTransform();
  }

  public void setSmoothViewTransform(final boolean _b)
  {
    layoutMorpherDelegate.setSmoothViewTransform(_b);
  }

  /**
   * initAnimation, calcFrame and disposeAnimation forward one step each. This class adds no
   * ordering check between them.
   */
  public void initAnimation()
  {
    layoutMorpherDelegate.prepare();
  }

  /**
   * The frame value is forwarded as given, with no clamping here.
   */
  public void calcFrame(final double _v)
  {
    layoutMorpherDelegate.apply(_v);
  }

  public void disposeAnimation()
  {
    layoutMorpherDelegate.finish();
  }

  public void execute()
  {
    layoutMorpherDelegate.execute();
  }

  /**
   * The view is unwrapped to GraphView and the layout to LayoutSource. The overload taking both replaces the
   * no-argument execute.
   */
  public void execute(final Graph2DView _graph2DView, final GraphLayout _graphLayout)
  {
    layoutMorpherDelegate.execute(
      (GraphView)GraphBase.unwrap(_graph2DView, GraphView.class),
      (LayoutSource)GraphBase.unwrap(_graphLayout, LayoutSource.class)
    );
  }

  public boolean isKeepZoomFactor()
  {
    return layoutMorpherDelegate.isKeepZoomFactor();
  }

  public void setKeepZoomFactor(final boolean _b)
  {
    layoutMorpherDelegate.setKeepZoomFactor(_b);
  }

  public boolean isEdgeLabelAnimationEnabled()
  {
    return layoutMorpherDelegate.isEdgeLabelAnimationEnabled();
  }

  public void setEdgeLabelAnimationEnabled(final boolean _b)
  {
    layoutMorpherDelegate.setEdgeLabelAnimationEnabled(_b);
  }

  public boolean isNodeLabelAnimationEnabled()
  {
    return layoutMorpherDelegate.isNodeLabelAnimationEnabled();
  }

  public void setNodeLabelAnimationEnabled(final boolean _b)
  {
    layoutMorpherDelegate.setNodeLabelAnimationEnabled(_b);
  }
}
