package tree.layout;

import java.util.Comparator;

/**
 * A NodePlacer that supplies a comparator.
 */
public interface ComparatorProvider extends NodePlacer {

  /**
   * Gets the comparator.
   * 
   * @return a <code>Comparator</code> instance
   */
  Comparator comparator();
}
