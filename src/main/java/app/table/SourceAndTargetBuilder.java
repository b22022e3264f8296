package app.table;

import app.treemap.TreeEntry;

import java.util.Iterator;
import java.util.Set;

/**
 * Shows the focus edges with their end nodes; hierarchy aware, also the groups around those.
 */
public class SourceAndTargetBuilder extends FocusViewBuilder {

    private boolean hierarchyAware;

    public SourceAndTargetBuilder(Graph2 model, Graph2 viewGraph) {
        super(model, viewGraph, EDGES);
    }

    public boolean isHierarchyAware() {
        return hierarchyAware;
    }

    public void setHierarchyAware(boolean hierarchyAware) {
        this.hierarchyAware = hierarchyAware;
    }

    /**
     * Every focus edge brings both of its end nodes, so no shown edge lacks an end. A node shared
     * by several edges is added only once, since a set holds it once.
     */
    protected void collect(Set nodes, Set edges) {
        for (Iterator it = focusEdges(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            edges.add(edge);
            nodes.add(edge.getStartNode());
            nodes.add(edge.getEndNode());
        }
        if (hierarchyAware) {
            // Runs after all end nodes are in, so the ancestors of every one of them are added.
            addAncestors(nodes);
        }
    }
}
