package app.editor;

/**
 * Opens the popup of a colour cell editor once the table shows the editor.
 */
final class FocusTableTask implements Runnable {

    private final ColorCellEditor editor;

    FocusTableTask(ColorCellEditor editor) {
        this.editor = editor;
    }

    /**
     * Runs once the table shows the editor, so the popup has a shown component to open on.
     */
    public void run() {
        editor.showPopupMenu();
    }
}
