package app.sweep;

/**
 * Tells which of the values stored under one key a given value means.
 */
interface NodeComparator {
    /**
     * Needed where several values share one key, such as intervals with equal tops.
     */
    boolean matches(Object value, Object stored);
}
