package app.table;

import app.graph.layout.GraphController;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shows what the focus nodes hold: the nodes and edges of a folder's nested graph, the children
 * of a group; with all descendants, also what the folders and groups among those hold. Elements
 * of nested graphs are bound to the view's copies only if inner graph binding is allowed.
 */
public class FolderContentsBuilder extends FocusViewBuilder {

    public static final byte CONTENTS = 0;

    public static final byte ALL_DESCENDANTS = 1;

    private byte folderPolicy = CONTENTS;

    private boolean innerGraphBindingAllowed;

    public FolderContentsBuilder(Graph2 model, Graph2 viewGraph) {
        super(model, viewGraph, NODES);
    }

    public byte getFolderPolicy() {
        return folderPolicy;
    }

    public void setFolderPolicy(byte policy) {
        folderPolicy = policy;
    }

    public boolean isInnerGraphBindingAllowed() {
        return innerGraphBindingAllowed;
    }

    public void setInnerGraphBindingAllowed(boolean allowed) {
        innerGraphBindingAllowed = allowed;
    }

    protected boolean binds(Object modelElement) {
        // A node's graph or an edge's owner; any other element type fails the cast.
        Object graph = modelElement instanceof GraphNode ? ((GraphNode) modelElement).getGraph() : ((TreeEntry) modelElement).getOwner();
        return innerGraphBindingAllowed || graph == getModel();
    }

    protected void collect(Set nodes, Set edges) {
        GraphController hierarchy = hierarchy();
        // Without a hierarchy no focus node contributes anything, but edges among the collected
        // nodes are still added.
        for (Iterator it = focusNodes(); hierarchy != null && it.hasNext();) {
            addHeld(hierarchy, (GraphNode) it.next(), nodes, edges);
        }
        addEdgesAmong(nodes, edges);
    }

    private void addHeld(GraphController hierarchy, GraphNode node, Set nodes, Set edges) {
        // Gathered apart first, so the loop below walks only what this node holds directly.
        Set held = new LinkedHashSet();
        // A folder gives its nested graph's contents, edges included; any other node gives its
        // children.
        if (hierarchy.hasSubgraph(node)) {
            addContents(hierarchy.subgraphOf(node), held, edges);
        } else {
            for (Cursor2 c = hierarchy.getChildren(node); c.hasNode(); c.advance()) {
                held.add(c.getOwner());
            }
        }
        nodes.addAll(held);
        // Recursion happens only for all descendants, and only into folders and groups.
        for (Iterator it = held.iterator(); folderPolicy == ALL_DESCENDANTS && it.hasNext();) {
            GraphNode inner = (GraphNode) it.next();
            if (hierarchy.hasSubgraph(inner) || hierarchy.isGroup(inner)) {
                addHeld(hierarchy, inner, nodes, edges);
            }
        }
    }
}
