/*
 * Adapts a delegate polyline layout stage to the public PolylineLayoutStage. It reads and writes
 * the stage's settings: the selected-nodes and selected-edges DpKey values, the sphere of action,
 * the minimal node-to-edge distance, the maximum non-orthogonal segment ratio and the preferred
 * polyline segment length. It also forwards canLayout and doLayout with the graph unwrapped to the
 * delegate's LayoutGraphModel. The delegate is also handed to AbstractLayoutStageImpl, which
 * supplies the base stage behaviour.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.PolylineStage;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.PolylineLayoutStage;

public class PolylineLayoutStageImpl extends AbstractLayoutStageImpl implements PolylineLayoutStage
{
  private final PolylineStage layoutStageDelegate;

  public PolylineLayoutStageImpl(final PolylineStage delegee)
  {
    super(delegee);
    this.layoutStageDelegate = delegee;
  }


  public Object getSelectedNodesDpKey()
  {
    // Keys pass through wrap on read and through unwrap on write, both with Object as the target
    // type, so the caller sees the key in public form and the delegate gets it in its own form.
    return GraphBase.wrap(layoutStageDelegate.getSelectedNodesDpKey(), Object.class);
  }


  public void setSelectedNodesDpKey(Object _o)
  {
    layoutStageDelegate.setSelectedNodesDpKey(GraphBase.unwrap(_o, Object.class));
  }


  public Object getSelectedEdgesDpKey()
  {
    return GraphBase.wrap(layoutStageDelegate.getSelectedEdgesDpKey(), Object.class);
  }


  public void setSelectedEdgesDpKey(Object _o)
  {
    layoutStageDelegate.setSelectedEdgesDpKey(GraphBase.unwrap(_o, Object.class));
  }


  public void setSphereOfAction(byte _b)
  {
    // The byte is forwarded unchanged; this class does not check it against any set of allowed
    // values.
    layoutStageDelegate.setSphereOfAction(_b);
  }


  public byte getSphereOfAction()
  {
    return layoutStageDelegate.getSphereOfAction();
  }


  public double getMinimalNodeToEdgeDistance()
  {
    return layoutStageDelegate.getMinimalNodeToEdgeDistance();
  }


  public void setMinimalNodeToEdgeDistance(double _v)
  {
    // Doubles are forwarded without range checks here, so negative or NaN values reach the
    // delegate as given; the same holds for the other setters.
    layoutStageDelegate.setMinimalNodeToEdgeDistance(_v);
  }


  public double getMaximumNonOrthogonalSegmentRatio()
  {
    return layoutStageDelegate.getMaximumNonOrthogonalSegmentRatio();
  }


  public void setMaximumNonOrthogonalSegmentRatio(double _v)
  {
    layoutStageDelegate.setMaximumNonOrthogonalSegmentRatio(_v);
  }


  public double getPreferredPolylineSegmentLength()
  {
    return layoutStageDelegate.getPreferredPolylineSegmentLength();
  }


  public void setPreferredPolylineSegmentLength(double _v)
  {
    layoutStageDelegate.setPreferredPolylineSegmentLength(_v);
  }


  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    // Asks the delegate about the unwrapped graph; a graph that does not unwrap to
    // LayoutGraphModel makes the cast throw ClassCastException.
    return layoutStageDelegate.canLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }


  public void doLayout(LayoutGraph _layoutGraph)
  {
    // Nothing here requires that canLayout was called first; the delegate lays out the unwrapped
    // graph model directly.
    layoutStageDelegate.doLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }
}
