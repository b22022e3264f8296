package app.sweep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.geom.Bounds;
import app.geom.CandidateFilter;
import app.geom.CandidateRef;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

/**
 * Creates tick candidate positions along the sides of node bounds and keeps them clear of the
 * points where adjacent edges cross. It works either on the owner's grid or with free spacing.
 */
class TickGenerator {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    private final TickMath owner;
    private int            minTicks;
    private int            maxTicks;

    /**
     * Try to have tick mark at center of edge.
     */
    private boolean centered;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create a new instance.
     *
     * @param   owner Walker instance
     */
    TickGenerator(TickMath owner) {
        // Defaults: ticks centered, at most 20 per side, and 3 per sibling.
        this.owner  = owner;
        this.centered = true;
        this.maxTicks = 20;
        this.minTicks = 3;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Set {@code centered} of the given instance.
     *
     * @param   centered New value.
     */
    static boolean setCentered(TickGenerator tg, boolean centered) {
        // Each setter returns the value it just stored.
        tg.centered = centered;

        return tg.centered;
    }

    /**
     * Set {@code maxTicks} of the given instance.
     *
     * @param   maxTicks New value.
     */
    static int setMaxTicks(TickGenerator tg, int maxTicks) {
        tg.maxTicks = maxTicks;

        return tg.maxTicks;
    }

    /**
     * Set {@code minTicks} of the given instance.
     *
     * @param   minTicks New value.
     */
    static int setMinTicks(TickGenerator tg, int minTicks) {
        tg.minTicks = minTicks;

        return tg.minTicks;
    }

    /**
     * Assign tick candidates to each node of the given group.
     *
     * @param   level Group whose nodes get candidates.
     */
    void assignTicks(BundleGroup level) {
        int        flag = PriorityStructure.flag;

        Handle value_pred = level.graph().entryFor(ScoringLayout.KEY);
        Cursor2   iter       = level.nodeCursor();

        while (iter.hasNode()) {
            GraphNode k       = iter.getOwner();
            int        count = level.siblingsOf(iter.getOwner()).size();
            int        quadrants = 0;

            ScoringLayout list = new ScoringLayout();

            // Predicted candidates at an edge are kept. All of them are kept when the node has at
            // most one sibling. The sides of the others are collected in quadrants and refilled
            // with generated ticks. Without predictions every side is filled.
            if ((value_pred != null) && (value_pred.get(k) != null)) {
                // keep predicted candidates at edges, collect the sides of the others
                Iterator iterator = ((ScoringLayout) value_pred.get(k)).iterator();

                while (iterator.hasNext()) {
                    CandidateFilter tick     = ((CandidateRef) iterator.next()).candidate();
                    boolean     isAtEdge = tick.isAtEdge();

                    if (isAtEdge || (count <= 1)) {
                        list.add(tick, 1);
                    } else {
                        quadrants |= tick.sideMask();
                    }
                }
            } else {
                quadrants = 0xff;
            }

            // Ticks are generated only for more than one sibling. The per-side limit is siblings
            // times minTicks; for example, 4 siblings give 12, which selectTicks further caps at
            // the maxTicks field.
            if (count > 1) {
                addTickMarks(level.graph(), k, count * this.minTicks, quadrants, list);
            }

            level.setCandidates(k, list);

            iter.advance();

            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Create tick candidates on the selected sides of a node's bounds, away from the adjacent edges.
     *
     * @param   graph Graph the node belongs to.
     * @param   k Node which should be labeled.
     * @param   maxTicks Maximum number of ticks per side.
     * @param   filledSides  Bitfield of sides which get tick candidates.
     * @param   result List which will get tick candidates added.
     */
    void addTickMarks(
                      LayoutGraphModel graph, GraphNode k, int maxTicks, int filledSides, ScoringLayout result) {
        int flag = PriorityStructure.flag;

        // collect spans of the adjacent edges
        List    indices           = new ArrayList();
        TreeEntry j               = k.firstOutEdge();
        Span    horizontal_cover  = null;
        Span    horizontal_cover2 = null;
        boolean prev              = true;

        while (j != null) {
            horizontal_cover = TickMath.spanOf(graph.getRoute(j), true);
            horizontal_cover2 = horizontal_cover;

            if (horizontal_cover2 != null) {
                indices.add(TickMath.normalized(horizontal_cover));
            }

            j = j.nextOutEdge();

            if (flag != 0) {
                break;
            }
        }

        j       = k.firstInEdge();
        prev    = false;

        // Two-step loop. One pass computes the span of the current in-edge, and the next pass
        // stores a non-null span and advances to the next in-edge.
        while (true) {
            if (prev) {
                if (horizontal_cover2 != null) {
                    indices.add(TickMath.normalized(horizontal_cover));
                }

                j = j.nextInEdge();
                prev = false;

                if (flag != 0) {
                    break;
                }
            } else {
                if (j == null) {
                    break;
                }

                horizontal_cover = TickMath.spanOf(graph.getRoute(j), false);
                horizontal_cover2 = horizontal_cover;
                prev = true;

                if (flag != 0) {
                    break;
                }
            }
        }

        Bounds      bounds   = graph.nodeRealizerOf(k);
        PointD      p        = graph.getCenter(k);

        Span[] spans = TickMath.sides(bounds);

        for (int k1 = 0; k1 < spans.length; ++k1) {
            // Sides whose mask bit is not in filledSides get no ticks.
            if ((TickMath.sideMasks()[k1] & filledSides) == 0) {
                continue;
            }

            Span i      = TickMath.normalized(spans[k1]);
            // anchor is the offset of the side from the node center across the side. Tick
            // positions are made relative to the center further down.
            boolean    xpos   = i.y1() == i.y2();
            double     anchor = TickMath.coord(i.start(), !xpos) - TickMath.coord(p, !xpos);

            double left       = TickMath.snap(TickMath.coord(i.start(), xpos));
            double right      = TickMath.snap(TickMath.coord(i.end(), xpos));
            // For example, a side of length 40 gives 0.005. A tick 20 from the center then scores
            // 0.3, and one at the center scores 0.2.
            double priorityAt = 0.2 / (right - left);     // reduce when length short, increase when long.

            ArrayList list1 = selectTicks(maxTicks, TickMath.crossings(i, indices), left, right, xpos);

            for (Iterator iter = list1.iterator(); iter.hasNext();) {
                double c = (Double) iter.next();

                c   -= TickMath.coord(p, xpos);

                double priority = priorityAt * Math.abs(c) + 0.2;

                if (xpos) {
                    result.add(
                                            CandidateFilter.create(c, anchor, TickMath.sideMasks()[k1],
                                                              priority), 1);
                } else {
                    result.add(
                                            CandidateFilter.create(anchor, c, TickMath.sideMasks()[k1],
                                                              priority), 1);
                }
            }
        }
    }

    /**
     * Select tick positions in the range min..max, distributed over the gaps between the given positions.
     *
     * @param   maxTicks Maximum number of ticks.
     * @param   iter Positions to keep away from.
     * @param   min Start of the range.
     * @param   max End of the range.
     * @param   vert Whether the vertical grid coordinate is used.
     *
     * @return  List of tick positions.
     */
    private ArrayList selectTicks(
                                   int maxTicks, double[] iter, double min, double max, boolean vert) {
        int[]   tickCounts = distributeCounts(iter, min, max, vert);
        int itemCount   = 0;
        int flag        = PriorityStructure.flag;

        for (int i = 0; i < tickCounts.length; ++i) {
            itemCount += tickCounts[i];

            if (flag != 0) {
                break;
            }
        }

        // The total is limited by the free slots, the maxTicks field and the maxTicks argument.
        int count = Math.min(itemCount, Math.min(this.maxTicks, maxTicks));

        ArrayList interval = new ArrayList(count);
        int       total    = itemCount;
        double    v        = min;

        for (int i = 0; (total > 0) && (i < iter.length); ++i) {
            // create interval of size tickCounts[i] in range v..iter[i]
            double next       = iter[i];
            // Each gap gets a share of the ticks in proportion to its free slots, rounded up. For
            // example, count 10 with slots 3, 5 and 2 gives the first gap ceil(10*3/10) = 3.
            int    tickCount  = (int) Math.ceil(count * tickCounts[i] / (double) total);
            int    firstIndex = tickCounts[i];

            // An odd count leaves room for a middle tick. Any extra from rounding up is taken off
            // count, so later gaps get fewer ticks.
            if (centered && ((tickCount & 1) == 0)) {
                tickCount += 1;
            }

            // Each gap ends minDistance before a crossing, and the next gap starts minDistance
            // after it.
            ArrayList tmp = computeTicks(tickCount, v, next - owner.minDistance(), vert);

            interval.addAll(tmp);
            count -= tmp.size();
            total -= firstIndex;

            v = next + owner.minDistance();
        }

        // Whatever count remains goes to the range after the last gap that was handled.
        interval.addAll(computeTicks(count, v, max, vert));

        return interval;
    }

    /**
     * Create up to maxTicks number of ticks for given interval.
     *
     * @param   maxTicks Maximum number of ticks.
     * @param   min Start of the interval.
     * @param   max End of the interval.
     * @param   vert Whether the vertical grid coordinate is used.
     *
     * @return  List of tick positions.
     */
    ArrayList computeTicks(
                            int maxTicks, double min, double max, boolean vert) {
        int flag = PriorityStructure.flag;

        // An empty range or a non-positive count gives an empty list. min equal to max is still a
        // valid range.
        if ((max < min) || (maxTicks <= 0)) {
            // min may be equal to max => this is possible
            return new ArrayList(1);
        }

        ArrayList list = new ArrayList(maxTicks);

        if (owner.isGridMode()) {
            // The cast drops any fraction of the grid origin. Vertical ticks use the origin's x.
            int    pi    = (int) (vert ? TickMath.layoutOf(owner).getGridOrigin().getX() : TickMath.layoutOf(owner).getGridOrigin().getY());
            double[] dm    = computeBounds(min, max, vert);

            double   delta = dm[0];
            double   start = dm[1];
            double   end   = dm[2];

            // No grid position lies inside the range.
            if (end < start) {
                return list;
            }

            int count = countTicks(min, max, vert);

            if (this.centered) {
                // get middle pos
                double middle = TickMath.snapCenter(0.5 * (min + max), pi, owner.gridSpacing(), start, end);

                if (Double.isNaN(middle)) {
                    return list;
                }

                list.add(new Double(middle));

                // space ticks multiple deltas apart
                double offset = delta;

                if (maxTicks != 1) {
                    // For example, 9 grid slots and maxTicks 5 give above 4 and required 2, so
                    // ticks sit 2*delta apart.
                    double above    = Math.floor(0.5 * (count - 1));
                    double required = Math.ceil(0.5 * (maxTicks - 1));

                    // number of possible ticks on one side / ticks required there.
                    offset = delta * Math.max(1.0, Math.floor(above / required));
                }

                // multiples of difference starting with 1
                double curTick = 1;

                // Ticks are added in pairs on both sides of the middle. A side that leaves the
                // range is skipped while the other side goes on, and the loop ends when both sides
                // are out or maxTicks is reached.
                do {
                    if (list.size() >= maxTicks) {
                        return list;
                    }

                    double t = middle - (curTick * offset);

                    if (min <= t) {
                        // floor(t + 0.5) rounds to the nearest whole number, with halves rounded
                        // up.
                        list.add(new Double(Math.floor(t + 0.5)));
                    }

                    t = middle + (curTick * offset);

                    if ((t <= max) && (list.size() < maxTicks)) {
                        list.add(new Double(Math.floor(t + 0.5)));
                    }

                    if (((middle - (curTick * offset)) < min) && (max < (middle + (curTick * offset)))) {
                        return list;
                    }

                    ++curTick;
                } while (flag == 0);
            } else {
                // just start from start position
                double step = maxTicks == 1 ? delta
                                                     : (delta
                                                            * Math.max(1.0,
                                                                       Math.floor((double) (count - 1) / (maxTicks - 1))));
                double t     = start;

                do {
                    if ((list.size() >= maxTicks) || !(t <= end)) {
                        return list;
                    }

                    list.add(new Double(Math.floor(t + 0.5)));
                    t += step;
                } while (flag == 0);
            }
        } else {
            // without grid: evenly spaced ticks
            min   = TickMath.lowerBound(min);
            max   = TickMath.upperBound(max);

            if (this.centered) {
                double middle = 0.5 * (min + max);

                list.add(new Double(TickMath.round(middle)));

                // The step is never below minDistance, so short ranges get fewer ticks than
                // maxTicks.
                double step   = Math.max(Math.floor((max - min) / maxTicks), owner.minDistance());
                double half   = 0.5 * (max - min);
                double offset = step;

                do {
                    if ((list.size() >= maxTicks) || !(offset <= half)) {
                        return list;
                    }

                    list.add(new Double(TickMath.round(middle + offset)));

                    if (list.size() < maxTicks) {
                        list.add(new Double(TickMath.round(middle - offset)));
                    }

                    offset += step;
                } while (flag == 0);
            } else {
                double count = maxTicks == 1 ? owner.minDistance()
                                                    : Math.max(Math.floor((max - min) / (maxTicks - 1)),
                                                               owner.minDistance());
                // The spacing is held in count. Half of the leftover length goes before the first
                // tick, so the remainder is split between both ends. For example, min 0, max 100
                // and maxTicks 4 give a spacing of 33.
                double l = min + 0.5 * TickMath.round((max - min) % count);

                do {
                    if ((list.size() >= maxTicks) || (l > max)) {
                        return list;
                    }

                    double m = TickMath.round(l);
                    list.add(new Double(m));
                    l += count;
                } while (flag == 0);
            }
        }

        return list;
    }

    /**
     * Count the possible ticks in each gap between the given positions, keeping a distance to them. The last
     * element counts the gap from the last position up to max.
     *
     * @param   iter Positions to keep away from.
     * @param   min Start of the range.
     * @param   max End of the range.
     * @param   vert Whether the vertical grid coordinate is used.
     *
     * @return  Number of ticks per gap.
     */
    int[] distributeCounts(
                            double[] iter, double min, double max, boolean vert) {
        // The clearance around each position is at least 1. dst has one more element than there
        // are positions, and the extra one holds the last gap.
        double  delta = Math.max(owner.minDistance(), 1.0);
        int[]   dst   = new int[iter.length + 1];
        double  last  = min;
        int flag  = PriorityStructure.flag;

        for (int i = 0; i < iter.length; ++i) {
            double count = iter[i];
            // The positions are expected in ascending order. A gap whose range comes out inverted
            // counts 0.
            dst[i] += countTicks(last, count - delta, vert);

            last = count + delta;

            if (flag != 0) {
                break;
            }
        }

        dst[dst.length - 1] += countTicks(last, max, vert);

        return dst;
    }

    /**
     * Compute how many ticks fit in between the given values.
     *
     * @param   min Start of the range.
     * @param   max End of the range.
     * @param   vert Whether the vertical grid coordinate is used.
     *
     * @return  Number of ticks.
     */
    int countTicks( double min, double max, boolean vert) {
        if (max < min) {
            return 0;
        }

        if (owner.isGridMode()) {
            double[] dm = computeBounds(min, max, vert);

            double delta = dm[0];
            double start = dm[1];
            double end   = dm[2];

            if (end < start) {
                return 0;
            }

            // adjust to nearest value
            if (this.centered) {
                double center = 0.5 * (min + max);
                double fi     = vert ? TickMath.layoutOf(owner).getGridOrigin().getX()
                                                                  : TickMath.layoutOf(owner).getGridOrigin().getY();
                center = TickMath.snapCenter(center, (int) fi, owner.gridSpacing(),
                                          start, end);

                if (Double.isNaN(center)) {
                    return 0;
                }

                // For example, center 50, start 0, end 100 and delta 10 give 1 + 5 + 5 = 11.
                return 1 + (int) Math.floor((end - center) / delta) +
                       (int) Math.floor((center - start) / delta);
            } else {
                return 1 + (int) Math.floor((end - start) / delta);
            }
        } else {
            if (this.centered) {
                // For example, a range of 100 with minDistance 15 gives 1 + 2*3 = 7.
                return 1 + 2 * (int) Math.floor(0.5 * (max - min) / owner.minDistance());
            } else {
                return 1 + (int) Math.floor((max - min) / owner.minDistance());
            }
        }
    }

    /**
     * Compute a value for tick delta with min and max adjusted to the grid.
     *
     * @param   min Start of the range.
     * @param   max End of the range.
     * @param   vert Whether the vertical grid coordinate is used.
     *
     * @return  Array of delta, adjusted min and adjusted max.
     */
    private double[] computeBounds(
                                  double min, double max, boolean vert) {
        int[] fi = {
                               (int) (vert ? TickMath.layoutOf(owner).getGridOrigin().getX()
                                                               : TickMath.layoutOf(owner).getGridOrigin().getY())
                           };
        double[] ret = new double[3];

        // delta is the smallest multiple of the grid spacing that is not below minDistance, and at
        // least 1. For example, minDistance 25 with spacing 10 gives 30.
        ret[0] = Math.max(1.0, Math.ceil((double) owner.minDistance() / owner.gridSpacing()) * owner.gridSpacing());
        // start and end are min and max snapped to the grid. Callers treat end < start as no grid
        // position in the range.
        ret[1] = TickMath.snapToGrid(min, fi[0], owner.gridSpacing(), true);
        ret[2] = TickMath.snapToGrid(max, fi[0], owner.gridSpacing(), false);

        return ret;
    }
}
