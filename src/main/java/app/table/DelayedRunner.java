package app.table;

import javax.swing.SwingUtilities;

/**
 * Runs the work of its {@link TaskSlot} on the event thread once for a burst of requests: each
 * request makes a new DeferredClear the slot's pending task, and only the pending one flushes.
 */
final class DelayedRunner {

    private final TaskSlot slot;

    DelayedRunner(TaskSlot slot) {
        this.slot = slot;
    }

    void schedule() {
        DeferredClear task = new DeferredClear(this);
        // The task becomes the pending one before it is queued, so it is already current when the
        // event thread runs it. Tasks queued earlier are no longer pending.
        TaskSlot.setTask(slot, task);
        SwingUtilities.invokeLater(task);
    }

    static TaskSlot getSlot(DelayedRunner runner) {
        return runner.slot;
    }
}
