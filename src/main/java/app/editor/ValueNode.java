package app.editor;

/**
 * A row of a property sheet: a section, which expands, or an item.
 */
interface ValueNode {

    /**
     * TreeItem, the section row, always answers true.
     */
    boolean isExpandable();

    /**
     * Returns a property of the row's section or item, such as its help text.
     */
    Object getAttribute(String name);
}
