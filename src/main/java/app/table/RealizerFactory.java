package app.table;

/**
 * Creates label values from a view, hit information and size parameters.
 */
public interface RealizerFactory {
  /**
   * Creates a value for the given label, graph view and hit info.
   */
  public InputEditor create(Label2 label,
                       GraphView view, double distanceModifier, double radius,
                       HitInfo2 hitInfo);
}
