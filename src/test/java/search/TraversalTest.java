package search;

import static org.junit.Assert.*;

import app.treemap.DoubleMap;
import app.treemap.KeyMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class TraversalTest {

    /**
     * JUnit makes a new instance for every test, so each test gets this graph fresh.
     */
    private final SearchTestSupport t = new SearchTestSupport(4, "ab bc db");

    private List levels(KeyMap[] levels) {
        List result = new ArrayList();
        for (KeyMap level : levels) {
            result.add(new ArrayList(level));
        }
        return result;
    }

    private KeyMap start(char name) {
        KeyMap start = new KeyMap();
        start.add(t.node(name));
        return start;
    }

    @Test
    public void levelsFollowTheDirection() {
        DoubleMap level = t.graph.createNodeMap();
        KeyMap[] forward = Traversal.traverseByDirection(t.graph, start('a'), Traversal.DIRECTION_FORWARD, level, 0);
        // Forward from a the levels are a, b, c; d only has an edge into b, so it stays unreached
        // at -1.
        assertEquals(Arrays.asList(Arrays.asList(t.node('a')), Arrays.asList(t.node('b')), Arrays.asList(t.node('c'))), levels(forward));
        assertEquals(-1, level.getInt(t.node('d')));
        KeyMap[] backward = Traversal.traverseFromDirected(t.graph, start('c'), true, level);
        // Backwards from c the levels are c, b, then a and d together.
        assertEquals(Arrays.asList(t.node('a'), t.node('d')), levels(backward).get(2));
    }

    @Test
    public void depthStopsTheLevels() {
        DoubleMap level = t.graph.createNodeMap();
        // With a depth of 2 only two level lists come back, though c is still numbered 2.
        KeyMap[] levels = Traversal.traverseLevels(t.graph, start('a'), false, level, 2);
        assertEquals(2, levels.length);
        assertEquals(2, level.getInt(t.node('c')));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownDirectionFails() {
        // 7 matches no direction constant.
        Traversal.traverseByDirection(t.graph, start('a'), (byte) 7, t.graph.createNodeMap(), 0);
    }
}
