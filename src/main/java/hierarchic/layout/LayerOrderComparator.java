package hierarchic.layout;

import app.treemap.TreeEntry;
import app.graph.support.Doubles;
import java.util.Comparator;

/**
 * Compares two edges by the ranks of their start and end nodes and by several
 * per-edge keys.
 */
class LayerOrderComparator implements Comparator {
  private final LayerIndexData data;

  LayerOrderComparator(final LayerIndexData data) {
    this.data = data;
  }

  /**
   * Order of keys: start rank, primary key, primary priority, end rank, secondary key, secondary
   * priority.
   */
  @Override
    public int compare(final Object o0, final Object o1) {
      final TreeEntry e0 = (TreeEntry) o0;
      final TreeEntry e1 = (TreeEntry) o1;
      // compare start node ranks
      int r;
      if (0 != (r = Doubles.compare(
          data.nodeRanks[e0.getStartNode().index()], data.nodeRanks[e1
              .getStartNode().index()])))
        return r;
      // same start rank: compare primary edge keys
      final int i0 = e0.getIndex();
      final int i1 = e1.getIndex();
      if (0 != (r = Doubles.compare(data.primaryEdgeKeys[i0],
          data.primaryEdgeKeys[i1])))
        return r;
      // positive priorities come first
      final int g0 = data.primaryPriorities[i0];
      final int g1 = data.primaryPriorities[i1];
      // A positive priority sorts before any non-positive one; two positive ones sort ascending,
      // and two non-positive ones fall through to the later keys.
      if (g0 > 0) {
        if (g1 > 0)
          return Doubles.compare(g0, g1);
        else
          return -1;
      } else if (g1 > 0)
        return 1;
      // compare end node ranks
      if (0 != (r = Doubles.compare(
          data.nodeRanks[e0.getEndNode().index()], data.nodeRanks[e1
              .getEndNode().index()])))
        return r;
      // same end rank: compare secondary edge keys
      if (0 != (r = Doubles.compare(data.secondaryEdgeKeys[i0],
          data.secondaryEdgeKeys[i1])))
        return r;
      // positive secondary priorities come first
      final int opp0 = data.secondaryPriorities[i0];
      final int opp1 = data.secondaryPriorities[i1];
      // Same rule as the primary priority; if every key ties, the edges compare equal.
      if (opp0 > 0)
        if (opp1 > 0)
          return Doubles.compare(opp0, opp1);
        else
          return -1;
      else if (opp1 > 0)
        return 1;
      return 0;
    }
}
