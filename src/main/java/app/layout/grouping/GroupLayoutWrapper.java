package app.layout.grouping;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.LayoutStageDelegate;
import app.graph.support.ExportContext;
import app.treemap.Handle;
import app.treemap.KeyMap;

/**
 * Runs a group layout stage when active. When not, the graph is laid out without its grouping:
 * the group nodes are hidden, and the core of the group layout stage lays out the other nodes.
 */
public class GroupLayoutWrapper extends LayoutStageBase {

    private boolean active = true;

    public GroupLayoutWrapper(LayoutStageDelegate groupStage) {
        super(groupStage);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        if (active) {
            // When active, the group stage runs with the grouping.
            doLayoutCore(graph);
            return;
        }
        Handle groups = graph.entryFor(GroupingKeys.GROUP_KEY);
        ExportContext hider = new ExportContext(graph);
        if (groups != null) {
            // Only the nodes that the GROUP_KEY provider marks are hidden. Without that provider
            // nothing is hidden.
            hider.hideNodes(new KeyMap(graph.nodes(), groups));
        }
        // This skips the group stage and runs its core directly, so the core layouter must be a
        // LayoutStageDelegate. The finally block brings the group nodes back even when the layout
        // throws.
        try {
            ((LayoutStageDelegate) getCoreLayouter()).getCoreLayouter().doLayout(graph);
        } finally {
            hider.unhideAll();
        }
    }
}
