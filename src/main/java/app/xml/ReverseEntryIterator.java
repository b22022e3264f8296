package app.xml;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Iterates backwards over the entries of an EntryMap whose order equals a target value. */
final class ReverseEntryIterator implements Iterator
{
    private final EntryMap entryMap;

    ReverseEntryIterator(EntryMap p_entryMap, int p_targetValue)
    {
        entryMap = p_entryMap;
        // Starts the list iterator past the last element, so previous() walks from the last entry
        // to the first.
        reverseIter = EntryMap.listOf(p_entryMap).listIterator(EntryMap.listOf(p_entryMap).size());
        targetValue = p_targetValue;
        lastReturned = null;
        nextMatch = null;
        advanceToNextMatch();
    }
    /**
     * The search is lazy: next() clears nextMatch, and the following hasNext() goes on from the
     * current list position.
     */
    public boolean hasNext() { if (nextMatch == null) advanceToNextMatch(); return (nextMatch != null); }
    public Object next() throws NoSuchElementException
    {
        if (!hasNext()) throw new NoSuchElementException();
        lastReturned = nextMatch;
        nextMatch = null;
        return lastReturned;
    }
    public void remove()
    {
        reverseIter.remove();
        if (lastReturned != null)
        {   // Stay synchronized with the map.
            // Keeps the map in step with the list: the key is dropped when unwrap yields null,
            // otherwise it is mapped to the unwrapped value.
            if (LinkedEntry.unwrap(lastReturned) == null)
            {
                EntryMap.mapOf(entryMap).remove(lastReturned.key);
            }
            else
            {
                EntryMap.mapOf(entryMap).put(lastReturned.key, LinkedEntry.unwrap(lastReturned));
            }
        }
        else throw new IllegalStateException();
    }

    private void advanceToNextMatch()
    {
        nextMatch = null;
        for (boolean goAgain = true; (reverseIter.hasPrevious() && goAgain); )
        {
            nextMatch = (LinkedEntry)reverseIter.previous();
            goAgain = (nextMatch.order != targetValue);
        }
        // The loop also stops when the list runs out, leaving the last non-matching entry; this
        // check discards it.
        if (nextMatch != null && nextMatch.order != targetValue) nextMatch = null;
    }

    private final ListIterator reverseIter;

    /** The order value of the entries to return. */
    private final int targetValue;

    /** The last entry that was returned, or 'null' if none. */
    private LinkedEntry lastReturned;

    /** The next entry to be returned, or 'null' if none is looked up yet. */
    private LinkedEntry nextMatch;
}
