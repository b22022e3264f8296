package com.intellij.openapi.graph.view;

import java.awt.Component;
import java.awt.Frame;

public interface View {
  Graph2D getGraph2D();
  void updateView();
  /**
   * The second overload takes a rectangle as x, y, width and height.
   */
  void updateView(double x, double y, double w, double h);
  Frame getFrame();
  Component getComponent();
}
