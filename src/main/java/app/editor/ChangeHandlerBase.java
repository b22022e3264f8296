package app.editor;

/**
 * A listener that can be switched off, so that changes made by code are not handled as edits.
 */
abstract class ChangeHandlerBase {

    /**
     * Starts active, so a new handler treats every change as an edit.
     */
    private boolean active = true;

    boolean isActive() {
        return active;
    }

    void setActive(boolean flag) {
        active = flag;
    }
}
