package app.geom.grouping;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The grouping of a graph's nodes, read once from the data providers under {@link LayoutKeys}:
 * the group nodes, the parent of each node and the children of each group; null stands for the
 * top level.
 */
public class KeyCache {

    private final Set groups = new HashSet();

    private final Map parents = new HashMap();

    private final Map children = new HashMap();

    public KeyCache(Graph2 graph) {
        Handle ids = graph.entryFor(LayoutKeys.DATA_KEY);
        Handle parentIds = graph.entryFor(LayoutKeys.PARENT_KEY);
        Handle groupFlags = graph.entryFor(LayoutKeys.GROUP_KEY);
        Map nodesById = new HashMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            nodesById.put(ids.get(nodes.getOwner()), nodes.getOwner());
        }
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            if (groupFlags.getBool(node)) {
                groups.add(node);
            }
            Object parentId = parentIds.get(node);
            GraphNode parent = parentId == null ? null : (GraphNode) nodesById.get(parentId);
            parents.put(node, parent);
            getKeys(parent).add(node);
        }
    }

    /**
     * Whether the graph has the three grouping data providers.
     */
    public static boolean supports(Graph2 graph) {
        return graph.entryFor(LayoutKeys.DATA_KEY) != null
            && graph.entryFor(LayoutKeys.PARENT_KEY) != null
            && graph.entryFor(LayoutKeys.GROUP_KEY) != null;
    }

    /**
     * Whether the node is a group node.
     */
    public boolean isExcluded(GraphNode node) {
        return groups.contains(node);
    }

    /**
     * The children of the group node, or the top-level nodes for null.
     */
    public KeyMap getKeys(GraphNode node) {
        KeyMap nodes = (KeyMap) children.get(node);
        if (nodes == null) {
            nodes = new KeyMap();
            children.put(node, nodes);
        }
        return nodes;
    }

    /**
     * The group node that holds the node, or null at the top level.
     */
    public GraphNode lookup(GraphNode node) {
        return (GraphNode) parents.get(node);
    }

    /**
     * The innermost group node that holds both nodes, or null if only the top level does.
     */
    public GraphNode merge(GraphNode first, GraphNode second) {
        Set enclosing = new HashSet();
        for (GraphNode n = lookup(first); n != null; n = lookup(n)) {
            enclosing.add(n);
        }
        for (GraphNode n = lookup(second); n != null; n = lookup(n)) {
            if (enclosing.contains(n)) {
                return n;
            }
        }
        return null;
    }
}
