package com.intellij.openapi.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface ViewCoordDrawableAdapter {
  /**
   * The bounds are an int-based AWT Rectangle, not a Rectangle2D.
   */
  Rectangle getBounds();
  void paint(Graphics2D g2D);
}
