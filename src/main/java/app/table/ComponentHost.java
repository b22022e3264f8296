package app.table;

/**
 * Provides access to a {@link ViewComponent}, its listener and its controller.
 */
public interface ComponentHost {

  /**
   * Returns the {@link ViewComponent}.
   */
  public ViewComponent getView();

  /**
   * Installs the listener paired with the view component.
   */
  public void setListener(ViewListener2 listener);

  public Controller getController();
}
