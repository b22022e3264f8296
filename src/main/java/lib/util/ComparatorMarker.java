package lib.util;

/**
 * Marks the comparators of the library's own sorts.
 */
public interface ComparatorMarker {
}
