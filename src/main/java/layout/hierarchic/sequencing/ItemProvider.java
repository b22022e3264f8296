package layout.hierarchic.sequencing;

import java.util.HashMap;
import java.util.Map;

/**
 * The layer items of the nodes of a layered layout's work graph, and the group pairs of the edges
 * of the input graph and of the work graph.
 */
public class ItemProvider implements LayerConstraintProvider {

    /**
     * Keyed by work-graph node; a node never added gives null.
     */
    private final Map items = new HashMap();

    /**
     * Keyed by edge of either graph; one map holds both.
     */
    private final Map pairs = new HashMap();

    public ColorItem getLayerItem(app.treemap.GraphNode node) {
        return (ColorItem) items.get(node);
    }

    public GroupPair getNodeItem(app.treemap.TreeEntry edge) {
        return (GroupPair) pairs.get(edge);
    }

    void setPair(app.treemap.TreeEntry edge, GroupPair pair) {
        pairs.put(edge, pair);
    }

    /**
     * Gives an input edge its pair, with the ids of the edge groups at its source and target
     * (null for none).
     */
    public void addEdge(app.treemap.TreeEntry edge, Object sourceGroup, Object targetGroup) {
        // Replaces any earlier pair of the edge, dropping groups recorded by withFlipped.
        pairs.put(edge, new EdgeGroupPair(new GroupKey(edge), sourceGroup, targetGroup));
    }

    /**
     * Gives an edge of the work graph the pair of the input edge it stands for: that pair itself
     * when the edge ends at a node of the input, else a pair without groups.
     */
    public void addReplacement(app.treemap.TreeEntry replacement, app.treemap.TreeEntry edge, boolean atNode) {
        // The input edge must already have its pair, or null is stored or wrapped.
        GroupPair pair = getNodeItem(edge);
        // With atNode the replacement shares the very same object, so setReversed on one is seen
        // by both.
        pairs.put(replacement, atNode ? pair : new ReplacedNodeItem(replacement, pair));
    }

    /**
     * Adds a node of the work graph at the right end of the given layer: one that stands for the
     * given input node, or, when that is null, a bend of the given input edge.
     */
    public void addNode(app.treemap.GraphNode node, app.treemap.GraphNode original, app.treemap.TreeEntry edge, RowItem row) {
        // original alone decides the side: 0 when set, 1 when null.
        NodeItem item = new NodeItem(original, edge, (byte) (original != null ? 0 : 1));
        item.updateRowItem(row);
        // Taken before the add, so it equals the new node's position; a row of 3 nodes gives index
        // 3.
        item.updateIndex(row.getNodeList().size());
        row.getNodeList().add(node);
        items.put(node, item);
    }

    /**
     * Stores the index of each node in its layer.
     */
    public void updatePositions(Layers layers) {
        for (int i = 0; i < layers.size(); i++) {
            int index = 0;
            // Every node in the layers needs an item of a MutableLayerItem type; addNode makes
            // NodeItems, which are.
            for (app.treemap.ListLink link = layers.get(i).getNodeList().firstLink(); link != null; link = link.getNext()) {
                ((MutableLayerItem) getLayerItem((app.treemap.GraphNode) link.getValue())).updateIndex(index++);
            }
        }
    }
}
