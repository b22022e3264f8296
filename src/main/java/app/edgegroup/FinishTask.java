package app.edgegroup;

class FinishTask implements Runnable {
    private final EditorController owner;

    FinishTask(EditorController owner) {
        this.owner = owner;
    }

    /**
     * Repaints the graph view first, then clears the selection.
     */
    public void run() {
        this.owner.graph.refreshView();
        this.owner.graph.resetSelection();
    }
}
