package tree.layout;

import app.treemap.Handle;

/**
 * The data of a DelegatingPlacer's layouter, as its delegate reads it.
 */
class HandleWrapper implements Handle {
  private final Handle data;

  /**
   * The placer is not kept; every read goes straight to the wrapped data.
   */
  HandleWrapper(final DelegatingPlacer placer, final Handle data) {
    this.data = data;
  }

  public Object get(final Object key) {
    return data.get(key);
  }

  public int getInt(final Object key) {
    return data.getInt(key);
  }

  public double getDouble(final Object key) {
    return data.getDouble(key);
  }

  public boolean getBool(final Object key) {
    return data.getBool(key);
  }
}
