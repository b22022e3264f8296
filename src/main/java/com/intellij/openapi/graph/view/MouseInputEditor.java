package com.intellij.openapi.graph.view;

import javax.swing.event.ChangeListener;

public interface MouseInputEditor {
  boolean isInterestedInEvents();
  /**
   * startsEditing takes an event and returns a boolean, while startEditing takes no argument, so
   * the two are easy to mix up.
   */
  boolean startsEditing(Mouse2DEvent me);
  boolean isEditing();
  void startEditing();
  void mouse2DEventHappened(Mouse2DEvent mw);
  void stopEditing();
  void addChangeListener(ChangeListener l);
  void removeChangeListener(ChangeListener l);
}
