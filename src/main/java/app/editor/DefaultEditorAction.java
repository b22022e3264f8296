package app.editor;

/**
 * Opens the image popup of an image cell editor once the table shows the editor.
 */
final class DefaultEditorAction implements Runnable {

    private final ImageCellEditor editor;

    DefaultEditorAction(ImageCellEditor editor) {
        this.editor = editor;
    }

    public void run() {
        editor.showImageMenu();
    }
}
