package app.edgegroup;

import app.geom.LabelStage;
import app.geom.random.TableSpec;

/**
 * A layouter running a layout algorithm that is seeded with the current time.
 */
public class RandomLayouter extends AbstractLayouter {

  private TableSpec layout;

  public RandomLayouter() {
    super("Random");
  }

  /**
   * Creates the instance of {@link TableSpec} used by this layouter.
   */
  public void initialize() {
    layout = new TableSpec();
    ((LabelStage) layout.getLabelStage()).setMode((byte) 8);
    // Bounds follow the visible area only when a view exists.
    if (getView() != null)
      layout.setBounds(getView().getVisibleRect());
  }

  /**
   * Does nothing.
   */
  public void reset() {
  }

  /**
   * Calls the layouting method.
   */
  public void doLayout() {
    // A new seed each run, so repeated runs differ. initialize must have run first.
    layout.setSeed(System.currentTimeMillis());
    runLayout(layout);
  }
}
