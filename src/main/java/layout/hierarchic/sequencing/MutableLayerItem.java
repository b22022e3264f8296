/*
 * Extends ColorItem with setters for row item, index, group node, swimlane and edge cursor, plus a
 * lookup of the edge cursor for each edge.
 */
package layout.hierarchic.sequencing;

interface MutableLayerItem extends ColorItem {

    void updateRowItem(RowItem rowItem);

    void updateIndex(int index);

    void updateGroupNode(app.treemap.GraphNode graphNode);

    void updateSwimlane(Swimlane swimlane);

    app.treemap.ListLink locateEdgeCursor(app.treemap.TreeEntry edge);

    void updateEdgeCursor(app.treemap.ListLink edgeCursor);
}
