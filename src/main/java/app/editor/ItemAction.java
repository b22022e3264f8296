package app.editor;

/**
 * Something done to each item editor in an editor.
 */
abstract class ItemAction {

    /**
     * Called for each item editor that the holding editor visits.
     */
    abstract void apply(Editable item);
}
