/*
 * Orders objects by the rank of the RankItem each maps to in rankMap, highest rank first; equal
 * ranks compare as 0.
 */
package app.layout.segment;

import app.treemap.Handle;
import java.util.Comparator;

class RankComparator implements Comparator {
  private Handle rankMap;

  RankComparator(Handle rankMap) {
    this.rankMap = rankMap;
  }

  public int compare(Object o1, Object o2) {
    int r1 = ((RankItem) rankMap.get(o1)).getRank();
    int r2 = ((RankItem) rankMap.get(o2)).getRank();
    if (r1 < r2) return 1;
    if (r1 > r2) return -1;
    return 0;
  }
}
