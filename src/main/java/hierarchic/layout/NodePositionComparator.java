package hierarchic.layout;

import app.treemap.TreeEntry;
import app.graph.support.Doubles;
import java.util.Comparator;

/**
 * Compares two edges by the position of their start nodes within the current
 * ordering.
 */
class NodePositionComparator implements Comparator {
  private final int[] nodePos;
  private final NodeOrderer orderer;

  NodePositionComparator(final NodeOrderer orderer, final int[] nodePos) {
    this.orderer = orderer;
    this.nodePos = nodePos;
  }

  /**
   * Expects two edges, compares their start nodes using the nodePos array.
   */
  @Override
  public int compare(final Object o1, final Object o2) {
    return Doubles.compare(
        nodePos[((TreeEntry) o1).getStartNode().index()],
        nodePos[((TreeEntry) o2).getStartNode().index()]);
  }

}
