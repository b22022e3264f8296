package app.treemap;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoundedQueueTest {

    private static Item item() {
        return new Item() {
            public void undo() {}
            public void redo() {}
            public void finish() {}
        };
    }

    @Test
    public void keepsTheNewestItemsAndDropsTheForwardOnesOnAdd() {
        // A limit of 2 means at most two items can be stepped back through, so the oldest of three
        // is dropped.
        BoundedQueue history = new BoundedQueue();
        history.setMaxSize(2);
        Item first = item(), second = item(), third = item(), fourth = item();
        history.add(first);
        history.add(second);
        history.add(third);
        assertSame(third, history.back());
        assertSame(second, history.back());
        // Only second and third were kept, so two steps back reach the end of the history.
        assertFalse(history.canGoBack());
        assertSame(first, history.getCurrent());
        assertSame(second, history.forward());
        // Adding after a step back discards third, the item that lay ahead, so nothing remains to
        // go forward to.
        history.add(fourth);
        assertFalse(history.canGoForward());
        assertSame(fourth, history.back());
    }

    @Test
    public void shrinkingBelowTheCurrentItemClears() {
        BoundedQueue history = new BoundedQueue();
        Item first = item(), second = item();
        history.add(first);
        history.add(second);
        history.back();
        // A limit of 0 leaves no room for anything, so both directions end empty, including the
        // item that lay ahead.
        history.setMaxSize(0);
        assertFalse(history.canGoBack());
        assertFalse(history.canGoForward());
    }
}
