package app.table;

/**
 * Work that runs once for a burst of requests: request asks for a run, which comes on the event
 * thread after the requests of the moment (DelayedRunner); while the slot is busy, between begin
 * and end, a requested run waits for end.
 */
public class TaskSlot {

    private final Runnable work;

    private final DelayedRunner runner = new DelayedRunner(this);

    private Runnable task;

    private boolean busy;

    public TaskSlot(Runnable work) {
        this.work = work;
    }

    public void request() {
        runner.schedule();
    }

    public void begin() {
        busy = true;
    }

    /**
     * A task left behind while the slot was busy means a run was held back, so it runs now, and
     * only once.
     */
    public void end() {
        busy = false;
        if (task != null) {
            // The task is cleared before the work runs, so a task set during the work waits for
            // the next end.
            task = null;
            flush();
        }
    }

    void flush() {
        work.run();
    }

    static Runnable getTask(TaskSlot slot) {
        return slot.task;
    }

    static void setTask(TaskSlot slot, Runnable task) {
        slot.task = task;
    }

    static boolean isBusy(TaskSlot slot) {
        return slot.busy;
    }
}
