package sorting;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Comparator;
import numeric.SortSpec;
import org.junit.Test;

public class SorterTest {

    private static Sorter sorter(final int score) {
        return new Sorter(new Sorter.Model() {
            public Comparator keyComparator() {
                return Comparator.naturalOrder();
            }

            public int score(Object value, int index, SortSpec sortSpec) {
                return score;
            }
        });
    }

    @Test
    public void sortsByKeyOrByScoreThenReversedKey() {
        // Without a sort spec only the keys decide; each item moves with its key.
        SortGroup byKey = sorter(0).sort(Arrays.asList("b", "a", "c"), Arrays.asList("B", "A", "C"), null);
        assertEquals(Arrays.asList("A", "B", "C"), byKey.items);
        SortSpec spec = new SortSpec();
        // With a spec and equal scores, ties go by reversed key order.
        SortGroup byScore = sorter(0).sort(Arrays.asList("b", "a", "c"), Arrays.asList("B", "A", "C"), spec);
        assertEquals(Arrays.asList("c", "b", "a"), byScore.keys);
        assertSame(spec, byScore.getSortSpec());
    }

    @Test
    public void highestScoreComesFirst() {
        final java.util.List<Integer> scores = Arrays.asList(1, 3, 3, 2);
        Sorter sorter = new Sorter(new Sorter.Model() {
            public Comparator keyComparator() {
                return Comparator.naturalOrder();
            }

            public int score(Object value, int index, SortSpec sortSpec) {
                return scores.get(index);
            }
        });
        // Scores by index are b 1, d 3, a 3, c 2, so d and a lead; reversed keys put d before a.
        SortGroup group = sorter.sort(Arrays.asList("b", "d", "a", "c"), Arrays.asList("B", "D", "A", "C"), new SortSpec());
        assertEquals(Arrays.asList("d", "a", "c", "b"), group.keys);
    }
}
