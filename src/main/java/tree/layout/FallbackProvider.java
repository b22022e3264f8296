package tree.layout;

import app.graph.support.AbstractMatrix;

/**
 * Gives every node the same level: the number given, or 0 without one.
 */
class FallbackProvider extends AbstractMatrix {
  private final Number level;

  FallbackProvider(final Number level) {
    this.level = level;
  }

  public int getInt(final Object node) {
    // The level is read on every call and the node is ignored. A null level gives 0, and a
    // fraction is dropped.
    return level == null ? 0 : level.intValue();
  }
}
