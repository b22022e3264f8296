package app.table;

/**
 * The owner of a {@link PositionComparator}; the comparator keeps it and reads nothing of it.
 */
class LayoutContext {
}
