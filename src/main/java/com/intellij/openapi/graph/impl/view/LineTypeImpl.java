package com.intellij.openapi.graph.impl.view;

import app.table.FontSpec;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.LineType;

import java.awt.BasicStroke;

/**
 * Exposes a FontSpec as a LineType.
 */
public class LineTypeImpl extends GraphBase implements LineType
{
  private final FontSpec lineTypeDelegate;

  public LineTypeImpl(final FontSpec delegee)
  {
    super(delegee);
    this.lineTypeDelegate = delegee;
  }

  /**
   * Casts the held FontSpec itself rather than building a new stroke. This works because every FontSpec
   * is a BasicStroke.
   */
  public BasicStroke getBasicStroke()
  {
    return(BasicStroke)lineTypeDelegate;
  }

  /**
   * Hash code and equality both defer to the FontSpec, so the two stay consistent.
   */
  @Override
  public int hashCode()
  {
    return lineTypeDelegate.hashCode();
  }

  /**
   * The argument is unwrapped first. Comparing against another wrapper therefore compares the
   * underlying FontSpec objects, not the wrappers.
   */
  @Override
  public boolean equals(final Object _object)
  {
    return lineTypeDelegate.equals((Object)GraphBase.unwrap(_object, Object.class));
  }

  public byte getLineStyle()
  {
    return lineTypeDelegate.getType();
  }
}
