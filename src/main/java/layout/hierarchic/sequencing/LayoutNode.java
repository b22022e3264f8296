package layout.hierarchic.sequencing;

/**
 * A layer item whose row, position and edge list the layout sets.
 */
public interface LayoutNode {

    /**
     * Finds the link of the given edge in the item's edge list.
     */
    app.treemap.ListLink findEdgeCursor(app.treemap.TreeEntry edge);

    void setEdgeCursor(app.treemap.ListLink cursor);

    void setRowItem(RowItem rowItem);

    void setPosition(int position);
}
