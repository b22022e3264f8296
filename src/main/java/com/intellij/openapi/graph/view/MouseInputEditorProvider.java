package com.intellij.openapi.graph.view;

public interface MouseInputEditorProvider {
  /**
   * Looks up an editor for a view coordinate, given the view and a HitInfo.
   */
  MouseInputEditor findMouseInputEditor(Graph2DView viewer, double x, double y, HitInfo hi);
}
