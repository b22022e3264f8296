package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.YCursor;
import java.beans.PropertyChangeListener;

public interface ViewControl {
  ViewContainer getViewContainer();
  void setViewContainer(ViewContainer newContainer);
  void dropViewContainer();
  /**
   * Besides setMode, modes can be pushed and popped, or added and removed.
   */
  void popMode();
  void pushMode(ViewMode newMode);
  void setMode(ViewMode newMode);
  ViewMode getCurrentMode();
  void add(ViewMode mode);
  void remove(ViewMode mode);
  YCursor getModes();
  /**
   * Receives the previous view as its argument.
   */
  void currentViewChanged(View oldView);
  void addPropertyChangeListener(PropertyChangeListener w);
  void removePropertyChangeListener(PropertyChangeListener w);
}
