package com.intellij.openapi.graph.impl.geom;

import app.geom.PointPathModel;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.geom.YPointPath;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a PointPathModel as a YPointPath.
 */
public class YPointPathImpl extends GraphBase implements YPointPath {
  private final PointPathModel delegate;

  public YPointPathImpl(final PointPathModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public int length() {
    return delegate.length();
  }

  public YPoint getPoint(final int i) {
    // i goes to the model unchecked; the point comes back wrapped, and null stays null.
    return (YPoint) GraphBase.wrap(delegate.getPoint(i), YPoint.class);
  }

  public YList toList() {
    // The model's list is wrapped by whichever scanned adapter implements YList.
    return (YList) GraphBase.wrap(delegate.toList(), YList.class);
  }
}
