/*
 * Runnable that refreshes the owner's graph handles and then clears the graph's selection.
 */
package app.edgegroup;

class FinishTask implements Runnable {
    private final AbstractLayouter owner;

    FinishTask(AbstractLayouter owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.graph.refreshHandles();
        this.owner.graph.resetSelection();
    }
}
