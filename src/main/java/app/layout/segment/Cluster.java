package app.layout.segment;

import app.treemap.LinkedMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Group of spans with a shared filter region; members keeps order and memberSet gives fast lookup.
 * As a segment group it holds the segments of its members that run in the shared region, which
 * the spacing stage keeps together.
 */
public class Cluster {
  private static final double BASE_COST = 1D;
  private static final double CLUSTER_PENALTY = 5D;

  LinkedMap members;
  Set memberSet;
  Filter region;
  double cost;
  /** The segments in the group (SegmentInfos), as SegmentInfo.setCluster puts them in. */
  final List segmentInfos = new ArrayList();

  private final ClusterBuilder builder;

  /**
   * Each new cluster registers its region with the builder's filter list.
   */
  Cluster(ClusterBuilder cb, Span span) {
    this.builder = cb;
    members = new LinkedMap();
    memberSet = new HashSet();
    members.add(span);
    memberSet.add(span);
    Binding b = span.bind(cb.graph);
    Filter f = b.getFilter();
    region = f;
    cb.filters.add(region);
  }

  /**
   * Merged cluster takes copies of a's members, then adds b's members without duplicates.
   */
  Cluster(ClusterBuilder cb, Cluster a, Cluster b, Filter region) {
    this.builder = cb;
    members = new LinkedMap(a.members);
    memberSet = new HashSet(a.memberSet);
    addAll(b.members);
    this.region = region;
    cb.filters.add(this.region);
  }

  public void addElement(Span span) {
    if (memberSet.add(span)) members.add(span);
  }

  public void addAll(LinkedMap other) {
    boolean b = LayoutBase.flag;
    Iterator i = other.iterator();
    while (i.hasNext()) {
      Span span = (Span) i.next();
      addElement(span);
      if (b) break;
    }
  }

  /**
   * Appends without the duplicate check addElement does.
   */
  public void merge(Cluster other) {
    members.addAll(other.members);
    memberSet.addAll(other.memberSet);
  }

  public double getCost() {
    return cost;
  }

  /**
   * Cost is a size penalty plus one when the checker rejects the region plus the mean wire cost;
   * with 10 builder nodes and 2 members the size term is (10 / 2 - 1) * 5 = 20.
   */
  private void updateCost() {
    boolean b = LayoutBase.flag;
    int dataSize = members.size();
    double c1 = (builder.nodes.size() / (double) dataSize - 1D) * CLUSTER_PENALTY;
    double c = builder.checker != null && !builder.checker.check(region, builder.strength) ? 1D : 0D;
    double wireCost = 0D;
    Iterator it = members.iterator();
    while (it.hasNext()) {
      Span span = (Span) it.next();
      Binding binding = span.bind(builder.graph);
      Filter l = binding.getFilter();
      if (b) {
        cost = c1 + c + l.getWeight() / 0D;
        return;
      }
      // Zero-weight filters are skipped so the division below cannot be by zero.
      if (l.getWeight() == 0D) continue;
      byte side = binding.getSide();
      if (side == -1) {
        wireCost += region.measure(l.getFirst()) / l.getWeight();
      }
      if (side == 1) {
        wireCost += region.measure(l.getSecond()) / l.getWeight();
        if (b) break;
      }
    }
    cost = c1 + c + wireCost / members.size();
  }


  /**
   * Returns true when no members remain, and then leaves the cost unchanged.
   */
  public boolean removeElements(LinkedMap other) {
    members.removeAll(other);
    if (members.size() == 0) return true;
    memberSet.removeAll(other);
    updateCost();
    return false;
  }

  static void updateCostOf(Cluster cluster) {
    cluster.updateCost();
  }

  public List getSegmentInfos() {
    return segmentInfos;
  }

  /**
   * The first segment of the group; null when it has none.
   */
  public SegmentInfo getCommonSegmentInfo() {
    return segmentInfos.isEmpty() ? null : (SegmentInfo) segmentInfos.get(0);
  }

  /**
   * Where all segments of the group may lie; null when their location ranges share nothing.
   */
  public LinearInterval getCommonLocationRange() {
    double min = Double.NEGATIVE_INFINITY;
    double max = Double.POSITIVE_INFINITY;
    for (Iterator i = segmentInfos.iterator(); i.hasNext();) {
      final LinearInterval range = ((SegmentInfo) i.next()).getLocationRange();
      min = Math.max(min, range.min());
      max = Math.min(max, range.max());
    }
    return min <= max ? new LinearInterval(min, max) : null;
  }
}
