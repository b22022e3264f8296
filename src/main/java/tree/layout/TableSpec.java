package tree.layout;

/**
 * The size of a subtree.
 */
class TableSpec {
  /**
   * Both stay 0 until set.
   */
  double width;
  double height;
}
