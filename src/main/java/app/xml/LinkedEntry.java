package app.xml;

/**
 * A binding of an {@link EntryMap}: key, value, the order it was made at and the binding it hides.
 */
final class LinkedEntry
{
    final Object key;
    final Object value;
    final int order;
    /**
     * These links form a chain down to the key's first binding, which ends in null.
     */
    private final LinkedEntry hidden;

    LinkedEntry(Object key, Object value, int order, LinkedEntry hidden)
    {
        this.key = key;
        this.value = value;
        this.order = order;
        this.hidden = hidden;
    }

    /** Returns the binding that the entry hides, or 'null'. */
    static LinkedEntry unwrap(LinkedEntry entry)
    {
        return entry.hidden;
    }
}
