package app.table;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shows the groups around the focus nodes, and the focus nodes themselves if asked.
 */
public class AncestorGroupsBuilder extends FocusViewBuilder {

    private boolean includeFocusNodes = true;

    public AncestorGroupsBuilder(Graph2 model, Graph2 viewGraph) {
        super(model, viewGraph, NODES);
    }

    public boolean isIncludeFocusNodes() {
        return includeFocusNodes;
    }

    public void setIncludeFocusNodes(boolean includeFocusNodes) {
        this.includeFocusNodes = includeFocusNodes;
    }

    protected void collect(Set nodes, Set edges) {
        // The focus nodes are kept in order and without duplicates.
        Set focus = new LinkedHashSet();
        for (Iterator it = focusNodes(); it.hasNext();) {
            focus.add(it.next());
        }
        nodes.addAll(focus);
        // The ancestors are found from the focus nodes before these are taken out, so the groups
        // around them show even when the focus nodes do not.
        addAncestors(nodes);
        if (!includeFocusNodes) {
            nodes.removeAll(focus);
        }
        // The edges are taken after the node set is final, so none goes to a focus node that was
        // taken out.
        addEdgesAmong(nodes, edges);
    }
}
