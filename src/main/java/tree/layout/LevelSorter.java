package tree.layout;

import java.util.Comparator;

/**
 * Orders the children of a node by their level, the {@link #LEVEL_KEY} data, and children on one
 * level by where they lie, seen in the orientation; the given placer then places them.
 */
public class LevelSorter extends LayoutPlan {
  /**
   * Node data: the level of the node, an int.
   */
  public static final Object LEVEL_KEY = "tree.layout.LevelSorter.LEVEL_KEY";

  final Orientation layoutContext;

  public LevelSorter(final NodePlacer placer, final Orientation orientation) {
    super(placer, orientation);
    // The comparator gets only this sorter, so the orientation is kept here as well.
    this.layoutContext = orientation;
  }

  public Comparator comparator() {
    // Orders by level first, in place of the plan's comparator.
    return new LevelComparator(this);
  }
}
