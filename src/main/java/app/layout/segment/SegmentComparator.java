/*
 * Orders SegmentInfos by their index value at the chosen slot, then by position at that slot;
 * equal indices 2 and 2 with positions 1.5 and 0.5 give 1.
 */
package app.layout.segment;

import java.util.Comparator;

class SegmentComparator implements Comparator {
  private final int segmentIndex;
  private final CrossingStage layout;

  SegmentComparator(CrossingStage owner, int segIndex) {
    this.layout = owner;
    this.segmentIndex = segIndex;
  }

  public int compare(Object o1, Object o2) {
    SegmentInfo c1 = (SegmentInfo) o1;
    SegmentInfo c2 = (SegmentInfo) o2;
    int cmp = c1.index[segmentIndex] - c2.index[segmentIndex];
    if (cmp != 0) return cmp;
    double d = c1.position[segmentIndex] - c2.position[segmentIndex];
    return d == 0D ? 0 : d < 0D ? -1 : 1;
  }
}
