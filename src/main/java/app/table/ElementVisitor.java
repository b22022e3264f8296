/*
 * Used as a visitor over graphs: each one stops notifying the holder, and those that are the
 * app.table Graph2 type also lose their event handler.
 */
package app.table;


/**
 * Detaches the holder from each visited graph.
 */
class ElementVisitor implements ElementListener {
    private final ElementModelHolder holder;

    ElementVisitor(ElementModelHolder holder) {
        this.holder = holder;
    }

    public void visitElement(app.treemap.Graph2 element) {
        element.removeGraphListener(holder);
        if (element instanceof Graph2) {
            ((Graph2) element).setEventHandler(null);
        }
    }
}
