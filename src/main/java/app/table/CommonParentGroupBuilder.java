package app.table;

import app.graph.layout.GraphController;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

import java.util.Iterator;
import java.util.Set;

/**
 * Shows the innermost group that holds all focus nodes, with its children, or with all its
 * descendants; the top level of the model when no group holds them all.
 */
public class CommonParentGroupBuilder extends FocusViewBuilder {

    private boolean includeDescendants;

    public CommonParentGroupBuilder(Graph2 model, Graph2 viewGraph) {
        super(model, viewGraph, NODES);
    }

    public boolean isIncludeDescendants() {
        return includeDescendants;
    }

    public void setIncludeDescendants(boolean includeDescendants) {
        this.includeDescendants = includeDescendants;
    }

    protected void collect(Set nodes, Set edges) {
        GraphController hierarchy = hierarchy();
        if (hierarchy == null) {
            return;
        }
        Iterator it = focusNodes();
        // Start from the parent of the first focus node, so the result is a group that holds it
        // and never the node itself. With no focus nodes, common stays null and the top level is
        // shown.
        GraphNode common = it.hasNext() ? hierarchy.getParent((GraphNode) it.next()) : null;
        while (it.hasNext()) {
            GraphNode node = (GraphNode) it.next();
            // Climb until the candidate also holds this node. Reaching null means no group holds
            // them all.
            while (common != null && !hierarchy.isDescendant(node, common)) {
                common = hierarchy.getParent(common);
            }
        }
        if (common != null) {
            // The group itself is shown along with its content.
            nodes.add(common);
        }
        addChildren(hierarchy, common, nodes);
        addEdgesAmong(nodes, edges);
    }

    private void addChildren(GraphController hierarchy, GraphNode parent, Set nodes) {
        for (Cursor2 c = hierarchy.getChildren(parent); c.hasNode(); c.advance()) {
            nodes.add(c.getOwner());
            // Recurse only into groups, and only when descendants are wanted; otherwise just one
            // level is added.
            if (includeDescendants && hierarchy.isGroup(c.getOwner())) {
                addChildren(hierarchy, c.getOwner(), nodes);
            }
        }
    }
}
