package app.editor;

import java.util.Collection;

/**
 * The test behind a condition, made on an editor and the item editors it holds.
 */
interface Filter {

    /**
     * True while the test holds for the values shown in the node's item editors.
     */
    boolean accepts(Node2 node);

    /**
     * Adds the items whose editors' values the test reads.
     */
    void collectInto(Collection items);
}
