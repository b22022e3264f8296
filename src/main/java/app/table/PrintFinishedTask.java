package app.table;

/**
 * Shows the pages again once they are printed.
 */
class PrintFinishedTask implements Runnable {

    private final PrintTask task;

    PrintFinishedTask(PrintTask task) {
        this.task = task;
    }

    public void run() {
        // Repaints the preview panel the print task was given.
        PrintTask.getPanel(task).repaint();
    }
}
