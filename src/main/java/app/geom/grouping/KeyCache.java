package app.geom.grouping;

import app.layout.grouping.GroupInfo;
import app.layout.grouping.GroupingKeys;
import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The grouping of a graph as {@link GroupInfo} reads it, with the parent of each node and the
 * top-level nodes, which are the children of null.
 */
public class KeyCache extends GroupInfo {

    private final Map parents = new HashMap();

    private final KeyMap topLevel = new KeyMap();

    public KeyCache(Graph2 graph) {
        // super first, so that getChildren answers in the loop below.
        super(graph);
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            // This inverts the child lists; a node listed under two groups keeps the last group
            // met.
            for (Cursor2 children = getChildren(nodes.getOwner()).nodes(); children.hasNode(); children.advance()) {
                parents.put(children.getOwner(), nodes.getOwner());
            }
        }
        // A second pass, once all parents are known, finds the nodes that no group holds.
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            if (lookup(nodes.getOwner()) == null) {
                topLevel.add(nodes.getOwner());
            }
        }
    }

    /**
     * Whether the graph has the three grouping data providers.
     */
    public static boolean supports(Graph2 graph) {
        return graph.entryFor(GroupingKeys.NODE_ID_KEY) != null
            && graph.entryFor(GroupingKeys.PARENT_ID_KEY) != null
            && graph.entryFor(GroupingKeys.GROUP_KEY) != null;
    }

    /**
     * The nodes the group node holds directly, or the top-level nodes for null.
     */
    public KeyMap getChildren(GraphNode node) {
        // null stands for the top level.
        return node == null ? topLevel : super.getChildren(node);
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
        // Only the first node's ancestors, not the node itself, so for a group and its own child
        // the result is the group's parent. The parent chains must end in null.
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
