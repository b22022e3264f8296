package app.treemap;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import org.junit.Test;

public class NodeListIteratorTest {

    @Test
    public void removeAndSetWorkAfterPrevious() {
        KeyMap list = new KeyMap();
        list.addAll(Arrays.asList("p", "q", "r", "t"));
        // The cursor starts between q and r, so previous() returns q, remove() deletes it, and
        // next() then yields r.
        ListIterator it = list.listIterator(2);
        assertEquals("q", it.previous());
        it.remove();
        assertEquals("r", it.next());
        assertEquals(Arrays.asList("p", "r", "t"), new ArrayList(list));

        KeyMap twenty = new KeyMap();
        List expected = new ArrayList();
        for (int i = 0; i < 20; i++) {
            twenty.add(i);
            expected.add(i);
        }
        // Reversing twenty elements drives set() through the list's iterators and is checked
        // against the same reversal on an ArrayList.
        Collections.reverse(twenty);
        Collections.reverse(expected);
        assertEquals(expected, new ArrayList(twenty));
    }
}
