package com.intellij.openapi.graph.impl.view;

import app.geom.PointD;
import app.table.EdgeModel;
import app.table.Label;
import app.table.LabelSnapper;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.LabelSnapContext;
import com.intellij.openapi.graph.view.NodeLabel;

import java.util.List;

/**
 * Adapts the snap context behind the public LabelSnapContext interface. Each call unwraps its
 * public-API arguments, forwards them to the held LabelSnapper, and wraps any result.
 */
public class LabelSnapContextImpl extends AbstractSnapContextImpl implements LabelSnapContext
{
  private final LabelSnapper labelSnapDelegate;

  /**
   * The same LabelSnapper goes to the superclass and into a typed field. Label-specific calls then need no
   * cast, and the inherited snap calls act on the same object.
   */
  public LabelSnapContextImpl(final LabelSnapper delegee)
  {
    super(delegee);
    this.labelSnapDelegate = delegee;
  }

  /**
   * Cleanup is handed straight on. This class holds no state of its own besides the LabelSnapper reference.
   */
  @Override
  public void cleanUp()
  {
    labelSnapDelegate.cleanUp();
  }

  /**
   * The point is unwrapped to PointD and the label to EdgeModel.
   */
  public void initializeEdgeLabelMove(final YPoint _yPoint, final EdgeLabel _edgeLabel)
  {
    labelSnapDelegate.initializeEdgeLabelMove(
      (PointD) GraphBase.unwrap(_yPoint,PointD.class),
      (EdgeModel)GraphBase.unwrap(_edgeLabel, EdgeModel.class)
    );
  }

  /**
   * The node label is unwrapped to Label.
   */
  public void initializeNodeLabelMove(final YPoint _yPoint, final NodeLabel _nodeLabel)
  {
    labelSnapDelegate.initializeNodeLabelMove(
      (PointD)GraphBase.unwrap(_yPoint, PointD.class),
      (Label)GraphBase.unwrap(_nodeLabel, Label.class)
    );
  }

  /**
   * The adjusted point comes back as a PointD. It is wrapped again so callers only ever see YPoint.
   */
  public YPoint adjustMouseCoordinates(final YPoint _yPoint)
  {
    return(YPoint)GraphBase.wrap(labelSnapDelegate.adjustMouseCoordinates(
        (PointD) GraphBase.unwrap(_yPoint, PointD.class)),YPoint.class);
  }

  /**
   * The list is passed through as it is, without unwrapping its elements.
   */
  public YPoint adjustMouseCoordinates(final List _list, final YPoint _yPoint)
  {
    return(YPoint)GraphBase.wrap(labelSnapDelegate.adjustMouseCoordinates(_list,
        (PointD) GraphBase.unwrap(_yPoint, PointD.class)),YPoint.class);
  }

  public double getNodeLabelSnapDistance()
  {
    return labelSnapDelegate.getNodeLabelSnapDistance();
  }

  public void setNodeLabelSnapDistance(final double _v)
  {
    labelSnapDelegate.setNodeLabelSnapDistance(_v);
  }

  public double getEdgeLabelSnapDistance()
  {
    return labelSnapDelegate.getEdgeLabelSnapDistance();
  }

  public void setEdgeLabelSnapDistance(final double _v)
  {
    labelSnapDelegate.setEdgeLabelSnapDistance(_v);
  }
}
