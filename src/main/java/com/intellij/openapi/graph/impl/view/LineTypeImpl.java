package com.intellij.openapi.graph.impl.view;

import app.table.eP;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.LineType;

import java.awt.BasicStroke;

/**
 * Exposes an eP as a LineType.
 */
public class LineTypeImpl extends GraphBase implements LineType
{
  private final eP lineTypeDelegate;

  public LineTypeImpl(final eP delegee)
  {
    super(delegee);
    this.lineTypeDelegate = delegee;
  }

  /**
   * Casts the held eP itself rather than building a new stroke. This only works because every eP
   * is a BasicStroke; otherwise the cast throws ClassCastException.
   */
  public BasicStroke getBasicStroke()
  {
    return(BasicStroke)lineTypeDelegate;
  }

  /**
   * Hash code and equality both defer to the eP, so the two stay consistent.
   */
  @Override
  public int hashCode()
  {
    return lineTypeDelegate.hashCode();
  }

  /**
   * The argument is unwrapped first. Comparing against another wrapper therefore compares the
   * underlying eP objects, not the wrappers.
   */
  @Override
  public boolean equals(final Object _object)
  {
    return lineTypeDelegate.equals((Object)GraphBase.unwrap(_object, Object.class));
  }

  public byte getLineStyle()
  {
    return lineTypeDelegate.b();
  }
}
