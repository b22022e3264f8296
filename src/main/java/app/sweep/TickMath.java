package app.sweep;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import app.geom.Bounds;
import app.geom.PointD;

/**
 * The settings a TickGenerator works with, taken from its PriorityStructure, and the geometry it
 * needs: segments of edge routes and node sides, their crossings, and rounding to the grid.
 * Coordinates are chosen by a flag: x when it is set, y otherwise.
 */
class TickMath {

    /** Node sides as candidate side bits, in the order of sides: north, east, south, west. */
    private static final int[] SIDE_MASKS = {1, 4, 2, 8};

    private final PriorityStructure layout;

    TickMath(PriorityStructure layout) {
        this.layout = layout;
    }

    static PriorityStructure layoutOf(TickMath x) {
        return x.layout;
    }

    /**
     * Never below 1: a setting of 0 or less gives 1.
     */
    int minDistance() {
        return Math.max(1, layout.getMinDistance());
    }

    int gridSpacing() {
        return layout.getGridSpacing();
    }

    /**
     * Only a positive spacing turns on the grid. Zero or negative means no grid.
     */
    boolean isGridMode() {
        return layout.getGridSpacing() > 0;
    }

    static double coord(PointD p, boolean horizontal) {
        return horizontal ? p.x : p.y;
    }

    /**
     * The segment of a route (its points from source to target) at the source end, or at the
     * target end when source is not set; null when the route has no length there.
     */
    static Span spanOf(List points, boolean source) {
        int n = points.size();
        if (n < 2) {
            return null;
        }
        // The first two points at the source end, the last two at the target end. Fewer than two
        // points, or two equal points, give null.
        PointD a = (PointD) points.get(source ? 0 : n - 1);
        PointD b = (PointD) points.get(source ? 1 : n - 2);
        return a.equals(b) ? null : new Span(a, b);
    }

    /**
     * The segment with its ends ordered by x, then by y.
     */
    static Span normalized(Span s) {
        PointD a = s.start();
        PointD b = s.end();
        if (a.x > b.x || (a.x == b.x && a.y > b.y)) {
            return new Span(b, a);
        }
        return s;
    }

    /**
     * The four sides of the box: top, right, bottom and left.
     */
    static Span[] sides(Bounds b) {
        // With y growing downward, the sides go round clockwise, each starting where the previous
        // one ends. SIDE_MASKS follows this order.
        PointD tl = new PointD(b.getMinX(), b.getMinY());
        PointD tr = new PointD(b.getMinX() + b.getWidth(), b.getMinY());
        PointD br = new PointD(b.getMinX() + b.getWidth(), b.getMinY() + b.getHeight());
        PointD bl = new PointD(b.getMinX(), b.getMinY() + b.getHeight());
        return new Span[] {new Span(tl, tr), new Span(tr, br), new Span(br, bl), new Span(bl, tl)};
    }

    /**
     * The side bit of each side that sides gives: north 1, east 4, south 2, west 8.
     */
    static int[] sideMasks() {
        return SIDE_MASKS;
    }

    /**
     * Where the segments meet the side, as positions along it, ascending and each once.
     */
    static double[] crossings(Span side, List segments) {
        // A side with equal y at both ends is horizontal; then positions are x values and across
        // is its y.
        boolean horizontal = side.y1() == side.y2();
        double across = coord(side.start(), !horizontal);
        double min = Math.min(coord(side.start(), horizontal), coord(side.end(), horizontal));
        double max = Math.max(coord(side.start(), horizontal), coord(side.end(), horizontal));
        TreeSet found = new TreeSet();
        for (Iterator i = segments.iterator(); i.hasNext();) {
            Span s = (Span) i.next();
            double a = coord(s.start(), !horizontal) - across;
            double b = coord(s.end(), !horizontal) - across;
            // Skips segments that stay on one side of the line or run along it. A segment touching
            // the line with one end (a or b is 0) still counts.
            if (a == b || a * b > 0) {
                continue;
            }
            // Example: side at y = 0 and segment (2, -1) to (6, 3) give a = -1, b = 3, along = 2 +
            // 4 * (-1) / (-4) = 3.
            double along = coord(s.start(), horizontal)
                + (coord(s.end(), horizontal) - coord(s.start(), horizontal)) * a / (a - b);
            if (min <= along && along <= max) {
                // The TreeSet sorts the positions and keeps equal ones once.
                found.add(new Double(along));
            }
        }
        double[] positions = new double[found.size()];
        int k = 0;
        for (Iterator i = found.iterator(); i.hasNext();) {
            positions[k++] = ((Double) i.next()).doubleValue();
        }
        return positions;
    }

    /**
     * The value without the floating point noise below a thousandth.
     */
    static double snap(double v) {
        // Example: 0.30000000000000004 becomes 0.3.
        return Math.rint(v * 1000) / 1000;
    }

    /**
     * The value rounded to the nearest whole number, halves up.
     */
    static double round(double v) {
        // Halves go up, also below zero: 2.5 gives 3 and -2.5 gives -2, where Math.rint would give
        // 2 and -2.
        return Math.floor(v + 0.5);
    }

    /** The least whole number not below the value. */
    static double lowerBound(double v) {
        return Math.ceil(v);
    }

    /** The greatest whole number not above the value. */
    static double upperBound(double v) {
        return Math.floor(v);
    }

    /**
     * The grid line through origin, spacing apart, at or above v (up) or at or below v.
     */
    static double snapToGrid(double v, int origin, int spacing, boolean up) {
        // spacing must not be 0. Example: v = 23, origin 5, spacing 10 give steps 1.8, so 25 up
        // and 15 down.
        double steps = (v - origin) / spacing;
        return origin + (up ? Math.ceil(steps) : Math.floor(steps)) * spacing;
    }

    /**
     * The grid line nearest to center that lies in start..end; NaN when there is none.
     */
    static double snapCenter(double center, int origin, int spacing, double start, double end) {
        // rint rounds halves to even: center 25 with spacing 10 gives 20. Only one step toward the
        // range is tried, so a range narrower than the spacing can give NaN.
        double g = origin + Math.rint((center - origin) / spacing) * spacing;
        if (g < start) {
            g += spacing;
        } else if (g > end) {
            g -= spacing;
        }
        return start <= g && g <= end ? g : Double.NaN;
    }
}
