package app.graph.support;

import app.treemap.Handle;

import java.util.Comparator;

/**
 * Comparisons of numbers and of the values of data providers.
 */
public final class Doubles {

    private Doubles() {
    }

    public static int compare(double a, double b) {
        // Unlike Double.compare, NaN is equal to every number here, and -0.0 equals 0.0.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    /**
     * Orders keys by the Comparable values the provider gives for them.
     */
    public static Comparator createComparator(final Handle values) {
        return new Comparator() {
            public int compare(Object a, Object b) {
                // The provider must give non-null Comparable values, or a ClassCastException or
                // NullPointerException follows.
                return ((Comparable) values.get(a)).compareTo(values.get(b));
            }
        };
    }
}
