package layout.hierarchic.sequencing;

/**
 * The layer item of a node of the work graph.
 */
final class NodeItem implements MutableLayerItem {

    private final app.treemap.GraphNode node;

    private final app.treemap.TreeEntry edge;

    private final byte side;

    /**
     * Null until updateRowItem; getLayers and getLayer throw before then. ItemProvider.addNode
     * sets it right after construction.
     */
    private RowItem row;

    /**
     * Not kept in step with reordering; ItemProvider.updatePositions rewrites it.
     */
    private int index;

    private app.treemap.GraphNode groupNode;

    private Swimlane swimlane;

    private app.treemap.ListLink edgeList;

    NodeItem(app.treemap.GraphNode node, app.treemap.TreeEntry edge, byte side) {
        this.node = node;
        this.edge = edge;
        this.side = side;
    }

    public Swimlane getSwimlane() {
        return swimlane;
    }

    public app.treemap.TreeEntry getEdge() {
        return edge;
    }

    public app.treemap.GraphNode getNode() {
        return node;
    }

    public app.treemap.ListLink getEdgeList() {
        return edgeList;
    }

    /**
     * The input element this item stands for.
     */
    public Object getData() {
        // The node wins when both node and edge are set.
        return node != null ? (Object) node : edge;
    }

    public app.treemap.GraphNode getGroupNode() {
        return groupNode;
    }

    public Layers getLayers() {
        return row.getLayers();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Groups do not nest in the work graph.
     */
    public app.treemap.GraphNode getParentGroup() {
        return null;
    }

    public int getLayer() {
        return row.getIndex();
    }

    public byte getSide() {
        return side;
    }

    /**
     * Walks the whole list on each call.
     */
    public int getRank() {
        int count = 0;
        for (app.treemap.ListLink link = edgeList; link != null; link = link.getNext()) {
            count++;
        }
        return count;
    }

    public void updateRowItem(RowItem rowItem) {
        row = rowItem;
    }

    public void updateIndex(int index) {
        this.index = index;
    }

    public void updateGroupNode(app.treemap.GraphNode graphNode) {
        groupNode = graphNode;
    }

    public void updateSwimlane(Swimlane swimlane) {
        this.swimlane = swimlane;
    }

    public app.treemap.ListLink locateEdgeCursor(app.treemap.TreeEntry edge) {
        for (app.treemap.ListLink link = edgeList; link != null; link = link.getNext()) {
            // Compares by identity and returns the first match from the head; null when absent.
            if (link.getValue() == edge) {
                return link;
            }
        }
        return null;
    }

    public void updateEdgeCursor(app.treemap.ListLink edgeCursor) {
        // Replaces the head of the list, so getRank and locateEdgeCursor start from this link.
        edgeList = edgeCursor;
    }
}
