package app.table;

/**
 * Provides access to a model.
 */
public interface ModelProvider {
  /**
   * Returns the model.
   */
  public app.treemap.Graph2 getModel();
}
