package app.geom;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class CandidatePoolTest {

    /**
     * The third argument works as a side bit (1, 2, 4), matched by the masks in the tests below.
     * Hand-out order follows the fourth argument from low to high.
     */
    private static final CandidateFilter LEFT = CandidateFilter.create(-15, 5, 1, 0.3);
    private static final CandidateFilter TOP = CandidateFilter.create(0, -15, 2, 0.1);
    private static final CandidateFilter RIGHT = CandidateFilter.create(15, -5, 4, 0.2);

    /**
     * The pool holds every entry the layout iterates.
     */
    private static CandidatePool pool(ScoringLayout list) {
        List all = new ArrayList();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            all.add(it.next());
        }
        return new CandidatePool(list, all);
    }

    private static ScoringLayout list() {
        ScoringLayout list = new ScoringLayout();
        list.add(LEFT, 1);
        // TOP is added with a count of 2, so the pool hands it out twice.
        list.add(TOP, 2);
        list.add(RIGHT, 1);
        return list;
    }

    @Test
    public void handsOutInOrderUntilNoneIsLeft() {
        ScoringLayout list = list();
        CandidatePool pool = pool(list);
        assertSame(TOP, pool.nextCandidate().candidate());
        assertSame(TOP, pool.nextCandidate().candidate());
        assertSame(RIGHT, pool.nextCandidate().candidate());
        assertSame(LEFT, pool.nextCandidate().candidate());
        try {
            pool.nextCandidate();
            fail();
        } catch (IllegalStateException expected) {
        }
        // Taking from the pool leaves the layout's counts alone: the first entry still has 1
        // remaining.
        assertEquals(1, ((Candidate) list.iterator().next()).remaining);
    }

    @Test
    public void selectsByScoreAmongAcceptedSides() {
        CandidatePool pool = pool(list());
        // Mask 1 | 4 accepts only LEFT and RIGHT, so TOP is never chosen here.
        assertSame(RIGHT, pool.selectBest(null, true, 1 | 4).candidate());
        assertSame(LEFT, pool.selectBest(null, true, 1 | 4).candidate());
        pool = pool(list());
        assertSame(RIGHT, pool.selectBestInRange(null, true, 15, -5, 7).candidate());
        assertSame(LEFT, pool.selectBestInRange(null, true, 10, 20, 7).candidate());
        try {
            // Both LEFT and RIGHT are taken from this pool, so no candidate is left for side 4.
            pool.selectBest(null, true, 4);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
