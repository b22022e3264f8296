package com.intellij.openapi.graph.impl.view;

import app.geom.PointD;
import app.table.e2;
import app.table.ey;
import app.table.i5;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.LabelSnapContext;
import com.intellij.openapi.graph.view.NodeLabel;

import java.util.List;

/**
 * Adapts the snap context behind the public LabelSnapContext interface. Each call unwraps its
 * public-API arguments, forwards them to the held i5, and wraps any result.
 */
public class LabelSnapContextImpl extends AbstractSnapContextImpl implements LabelSnapContext
{
  private final i5 labelSnapDelegate;

  /**
   * The same i5 goes to the superclass and into a typed field. Label-specific calls then need no
   * cast, and the inherited snap calls act on the same object.
   */
  public LabelSnapContextImpl(final i5 delegee)
  {
    super(delegee);
    this.labelSnapDelegate = delegee;
  }

  /**
   * Cleanup is handed straight on. This class holds no state of its own besides the i5 reference.
   */
  @Override
  public void cleanUp()
  {
    labelSnapDelegate.l();
  }

  /**
   * The point is unwrapped to q and the label to ey. The ey argument type is what makes Java pick
   * the edge-label overload of a.
   */
  public void initializeEdgeLabelMove(final YPoint _yPoint, final EdgeLabel _edgeLabel)
  {
    labelSnapDelegate.a(
      (PointD) GraphBase.unwrap(_yPoint,PointD.class),
      (ey)GraphBase.unwrap(_edgeLabel, ey.class)
    );
  }

  /**
   * Same method name as the edge case. Unwrapping to e2 instead of ey routes the call to the
   * node-label overload.
   */
  public void initializeNodeLabelMove(final YPoint _yPoint, final NodeLabel _nodeLabel)
  {
    labelSnapDelegate.a(
      (PointD)GraphBase.unwrap(_yPoint, PointD.class),
      (e2)GraphBase.unwrap(_nodeLabel, e2.class)
    );
  }

  /**
   * The adjusted point comes back as a q. It is wrapped again so callers only ever see YPoint.
   */
  public YPoint adjustMouseCoordinates(final YPoint _yPoint)
  {
    return(YPoint)GraphBase.wrap(labelSnapDelegate.a_4(
        (PointD) GraphBase.unwrap(_yPoint, PointD.class)),YPoint.class);
  }

  /**
   * The list is passed through as it is, without unwrapping its elements.
   */
  public YPoint adjustMouseCoordinates(final List _list, final YPoint _yPoint)
  {
    return(YPoint)GraphBase.wrap(labelSnapDelegate.b(_list,
        (PointD) GraphBase.unwrap(_yPoint, PointD.class)),YPoint.class);
  }

  public double getNodeLabelSnapDistance()
  {
    return labelSnapDelegate.a_5();
  }

  public void setNodeLabelSnapDistance(final double _v)
  {
    labelSnapDelegate.b(_v);
  }

  public double getEdgeLabelSnapDistance()
  {
    return labelSnapDelegate.f_3();
  }

  public void setEdgeLabelSnapDistance(final double _v)
  {
    labelSnapDelegate.c(_v);
  }
}
