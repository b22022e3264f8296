/*
 * Holds a Flags delegate behind LabelLayoutConstants and declares nothing beyond its constructor.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Flags;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutConstants;

public class LabelLayoutConstantsImpl extends GraphBase implements LabelLayoutConstants {
  private final Flags delegate;

  public LabelLayoutConstantsImpl(Flags delegee) {
    super(delegee);
    this.delegate = delegee;
  }

}
