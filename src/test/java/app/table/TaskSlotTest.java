package app.table;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TaskSlotTest {

    private static void drain() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void aBurstOfRequestsRunsOnceAndABusySlotWaitsForItsEnd() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final TaskSlot slot = new TaskSlot(new Runnable() {
            public void run() {
                runs.incrementAndGet();
            }
        });
        // a burst on the event thread, as the view makes one
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                slot.request();
                slot.request();
                slot.request();
            }
        });
        // The three requests collapse into one run on the event queue.
        drain();
        assertEquals(1, runs.get());

        // While the slot is busy a request only marks it; end runs it at once, before any drain,
        // and leaves nothing queued.
        slot.begin();
        slot.request();
        drain();
        assertEquals(1, runs.get());
        slot.end();
        assertEquals(2, runs.get());
        drain();
        assertEquals(2, runs.get());
    }
}
