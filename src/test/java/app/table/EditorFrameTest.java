package app.table;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.treemap.Handle;

public class EditorFrameTest {

    /**
     * a stub that answers every get with its key; only its identity is checked
     */
    private static Handle data() {
        return new Handle() {
            public Object get(Object key) {
                return key;
            }

            public int getInt(Object key) {
                return 0;
            }

            public double getDouble(Object key) {
                return 0;
            }

            public boolean getBool(Object key) {
                return false;
            }
        };
    }

    @Test
    public void sharedDataFollowsTheShownGraph() {
        Handle shared = data();
        Graph2 first = new Graph2();
        GraphView view = new GraphView(first);
        EditorFrame frame = new EditorFrame(view, shared);
        // the frame puts the shared data on the graph it shows
        assertSame(shared, first.entryFor(EditorFrame.DATA_KEY));

        Graph2 second = new Graph2();
        // switching graphs takes the shared data from the old graph to the new one
        frame.setGraph(second);
        assertNull(first.entryFor(EditorFrame.DATA_KEY));
        assertSame(shared, second.entryFor(EditorFrame.DATA_KEY));

        // a graph with data of its own under the key keeps it, and so does it when it is left
        Graph2 own = new Graph2();
        Handle ownData = data();
        own.addDataProvider(EditorFrame.DATA_KEY, ownData);
        frame.setGraph(own);
        assertSame(ownData, own.entryFor(EditorFrame.DATA_KEY));
        // leaving second takes the shared data off it again
        assertNull(second.entryFor(EditorFrame.DATA_KEY));
        frame.setGraph(second);
        assertSame(ownData, own.entryFor(EditorFrame.DATA_KEY));
        assertSame(shared, second.entryFor(EditorFrame.DATA_KEY));
    }
}
