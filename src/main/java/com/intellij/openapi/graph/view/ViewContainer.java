package com.intellij.openapi.graph.view;

public interface ViewContainer {
  View getCurrentView();
  void addViewChangeListener(ViewChangeListener l);
  ViewControl getViewControl();
}
