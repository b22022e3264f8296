package sorting;

/**
 * A value with its sort key and its position in the input.
 */
final class Entry {

    final Object key;

    final Object value;

    /**
     * The position in the input lists, taken before the sort.
     */
    final int index;

    Entry(Object key, Object value, int index) {
        this.key = key;
        this.value = value;
        this.index = index;
    }
}
