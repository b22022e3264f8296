/*
 * Splits a span's point list into Boundary pieces wherever the marking changes between
 * neighbouring points, then combines neighbouring boundaries that can merge into a BoundaryPair.
 * The constructor does all the work and stores the resulting list of single boundaries and pairs;
 * getSegments returns it and getEdges collects each entry's box. Outside debug mode each kept
 * boundary is trimmed to the context ratio times its end lengths, capped by its slack, and given
 * half the context spacing times the factor as its spacing.
 */
package app.layout.segment;

import app.geom.LineSegment;
import app.treemap.LinkedMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SegmentBuilder {
  private final List segments;
  private final SegmentContext context;

  SegmentBuilder(SegmentContext context, Span span, boolean debug) {
    boolean b = LayoutBase.flag;
    this.context = context;

    LineSegment[] points = span.getPoints();
    ArrayList segs = new ArrayList();
    Boundary last = null;
    // Spacing 10 and factor 1.5 give an offset of 7.5.
    double offset = context.getSpacing() / 2D * SegmentContext.getFactor();
    // In debug mode each new boundary takes the next value from span.weights, or 0 once they run
    // out.
    Iterator weights = debug && span.weights != null
        ? span.weights.iterator()
        : Collections.EMPTY_LIST.iterator();
    for (int i = 0; i < points.length - 1; i++) {
      LineSegment source = points[i];
      LineSegment target = points[i + 1];
      boolean sourceMarked = LayoutBase.isMarked(source);
      if (b) {
        if (!sourceMarked) trimSegment(last, true, true);
        segs.add(last);
        break;
      }
      // a boundary is placed wherever the marking changes between neighbouring points
      if (sourceMarked != LayoutBase.isMarked(target)) {
        Boundary current;
        if (debug) {
          double t = weights.hasNext() ? ((Double) weights.next()).doubleValue() : 0D;
          current = Boundary.create(source, target, span, i, t);
          if (b) {
            current = Boundary.create(source, target, span, i, points.length - 1, SegmentContext.getLimit(context));
            current.setSpacing(offset);
          }
        } else {
          current = Boundary.create(source, target, span, i, points.length - 1, SegmentContext.getLimit(context));
          current.setSpacing(offset);
        }
        // A merged pair uses up both boundaries, so last is reset to null and the next boundary
        // cannot merge with this pair.
        if (canMerge(last, current)) {
          if (!debug) {
            trimSegment(last, true, false);
            trimSegment(current, false, true);
          }
          segs.add(new BoundaryPair(last, current, debug));
          last = null;
          continue;
        } else if (last != null) {
          if (!(debug)) trimSegment(last, true, true);
          segs.add(last);
          last = current;
          if (b) last = current;
          continue;
        } else last = current;
      } // end of if
    } // for (int i = 0; ...
    // The boundary still pending after the loop is emitted too, trimmed at both ends outside debug
    // mode.
    if (last != null) {
      if (!debug) trimSegment(last, true, true);
      segs.add(last);
    }
    segments = segs;
  }

  private boolean canMerge(Boundary left, Boundary right) {
    // Merging needs a shared joining piece (left.end is right.start by reference) no longer than
    // the spacing, whose length the two available lengths together cover, each the smaller of
    // slack and outer length times ratio. With piece 4, spacing 10, ratio 0.5, slacks 3 and 5 and
    // outer lengths 6 and 8: l1=3, l2=4, and 7 covers 4, so the result rests on the closed and
    // open tests, which must both differ between the two boundaries.
    if (left == null || left.end != right.start) return false;
    double leftLen = left.end.length();
    double l1 = Math.min(left.slack(), left.start.length() * context.getRatio());
    double l2 = Math.min(right.slack(), right.end.length() * context.getRatio());
    if (leftLen > context.getSpacing() || l1 + l2 < leftLen) return false;
    return left.isClosed() != right.isClosed() && left.isOpen() != right.isOpen();
  }

  private void trimSegment(Boundary segment, boolean trimStart, boolean trimEnd) {
    // The length is the ratio times the shorter of the chosen end lengths, capped by slack; start
    // 8, end 6, ratio 0.5 and slack 5 give min(3, 5) = 3. With neither end chosen avail stays
    // MAX_VALUE and slack alone decides.
    double avail = Double.MAX_VALUE;
    if (trimStart) avail = segment.start.length();
    if (trimEnd) avail = Math.min(avail, segment.end.length());
    segment.setLength(Math.min(context.getRatio() * avail, segment.slack()));
  }

  public List getSegments() {
    return segments;
  }

  /**
   * Collects getBox of each entry, each of which must be an AbstractNodeBox; an empty list gives
   * an empty LinkedMap.
   */
  public LinkedMap getEdges() {
    boolean b = LayoutBase.flag;
    LinkedMap edges = new LinkedMap();
    if (segments != null && !segments.isEmpty()) {
      Iterator i = segments.iterator();
      while (i.hasNext()) {
        if (b) return edges;
        edges.add(((AbstractNodeBox) i.next()).getBox());
        if (b) break;
      }
    }
    return edges;
  }
}
