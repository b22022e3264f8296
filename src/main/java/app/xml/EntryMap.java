package app.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps keys to values in nested scopes: each binding carries the order (the scope depth) it was
 * made at and hides the earlier binding of its key, which comes back when the binding is removed.
 */
final class EntryMap
{
    /** All bindings in the order they were made. */
    private final List entries = new ArrayList();

    /** The current binding of each key. */
    private final Map current = new HashMap();

    static List listOf(EntryMap map)
    {
        return map.entries;
    }

    static Map mapOf(EntryMap map)
    {
        return map.current;
    }

    void put(Object key, Object value, int order)
    {
        // The new entry links the key's previous binding, so removing the entry can bring that
        // binding back.
        LinkedEntry entry = new LinkedEntry(key, value, order, (LinkedEntry) current.get(key));
        entries.add(entry);
        // Replaces the current binding; the old binding stays in entries.
        current.put(key, entry);
    }

    /** Returns the value of the key's current binding, or 'null'. */
    Object get(Object key)
    {
        LinkedEntry entry = (LinkedEntry) current.get(key);
        // A key bound to null also gives null.
        return (entry != null) ? entry.value : null;
    }

    /** Iterates the bindings of the given order, latest first; removing one restores the binding it hid. */
    Iterator entries(int order)
    {
        return new ReverseEntryIterator(this, order);
    }
}
