package com.intellij.openapi.graph.view;

import java.awt.BasicStroke;

public interface LineType {
  /**
   * Exposes both an AWT BasicStroke and a byte style code.
   */
  BasicStroke getBasicStroke();
  byte getLineStyle();
}
