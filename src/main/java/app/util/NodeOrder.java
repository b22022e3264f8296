package app.util;

/**
 * Marks a comparator that orders nodes, or edges by their nodes, for a layout.
 */
public interface NodeOrder {
}
