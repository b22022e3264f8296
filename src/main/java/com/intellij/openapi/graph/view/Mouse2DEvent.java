package com.intellij.openapi.graph.view;

import java.util.EventObject;

/**
 * A mouse event in view coordinates.
 */
public abstract class Mouse2DEvent extends EventObject {
  /**
   * The source is passed straight to EventObject, which throws IllegalArgumentException when it is
   * null.
   */
  protected Mouse2DEvent(final Object source) {
    super(source);
  }

  /**
   * Coordinates are doubles, unlike the int values of java.awt.event.MouseEvent.
   */
  public abstract double getX();
  public abstract double getY();
  public abstract int getId();
  public abstract long getWhen();
  public abstract int getModifiers();
  public abstract int getButton();
  public abstract int getClickCount();
  public abstract boolean isPopupTrigger();
  public abstract Object getDispatcher();
}
