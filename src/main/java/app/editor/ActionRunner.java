/*
 * Runnable that calls update on its editor view when run.
 */
package app.editor;

class ActionRunner implements Runnable {
    private final EditorView owner;

    ActionRunner(EditorView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.update();
    }
}
