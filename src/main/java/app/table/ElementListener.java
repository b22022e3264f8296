package app.table;

/**
 * Is shown the graphs, one by one.
 */
interface ElementListener {

    /**
     * Takes the base graph type, so a view graph needs a cast.
     */
    void visitElement(app.treemap.Graph2 graph);
}
