/*
 * Holds an app.geom.LabelLayoutKeys delegate behind the API LabelLayoutKeys interface; the
 * delegate type is fully qualified because both share a simple name.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutKeys;

public class LabelLayoutKeysImpl extends GraphBase implements LabelLayoutKeys {
  private final app.geom.LabelLayoutKeys delegate;

  public LabelLayoutKeysImpl(app.geom.LabelLayoutKeys delegee) {
    super(delegee);
    this.delegate = delegee;
  }

}
