package familytree;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.graph.support.ExportContext;
import app.layout.GroupLayoutStage;
import app.layout.grouping.GroupInfo;
import app.layout.grouping.GroupingKeys;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;

import java.util.Iterator;

/**
 * Lays out the graph of families with the family tree layouter's layouter. When the caller's graph
 * had group nodes, which are hidden meanwhile, they are shown again afterwards and each is put
 * around the nodes that the derived grouping gives it, within its insets, the inner groups first.
 */
final class FamilyTreeStage implements Layouter {

    /**
     * The order must match the grouping array built in the constructor: groups, parents, ids,
     * insets.
     */
    private static final Object[] KEYS = {GroupingKeys.GROUP_KEY, GroupingKeys.PARENT_ID_KEY, GroupingKeys.NODE_ID_KEY, GroupingKeys.INSETS_KEY};

    private final Layouter layouter;

    private final ExportContext hiddenGroups;

    private final Handle callerGroups;

    private final Handle[] grouping;

    FamilyTreeStage(FamilyTreeLayouter owner, Layouter layouter, ExportContext hiddenGroups, Handle callerGroups, Handle groups, Handle parents, Handle ids, Handle insets) {
        this.layouter = layouter;
        this.hiddenGroups = hiddenGroups;
        this.callerGroups = callerGroups;
        this.grouping = new Handle[] {groups, parents, ids, insets};
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return layouter.canLayout(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        layouter.doLayout(graph);
        // Without caller groups there are no hidden groups to show and fit.
        if (callerGroups == null) {
            return;
        }
        // The groups are shown before GroupInfo is built, so they are in the graph to be read and
        // fitted.
        hiddenGroups.unhideAll();
        Handle[] saved = new Handle[KEYS.length];
        // Swaps in the derived grouping and saves whatever was registered before, so it can be put
        // back.
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = graph.entryFor(KEYS[i]);
            graph.addDataProvider(KEYS[i], grouping[i]);
        }
        try {
            GroupInfo info = new GroupInfo(graph);
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                if (info.isGroupNode(nodes.getOwner())) {
                    // An inner group is fitted once through its parent's recursion and again when
                    // the cursor reaches it itself.
                    fit(graph, info, nodes.getOwner());
                }
            }
            info.dispose();
        } finally {
            // Runs even when fitting throws. A key that had no provider before is removed rather
            // than left pointing at the derived grouping.
            for (int i = 0; i < KEYS.length; i++) {
                if (saved[i] != null) {
                    graph.addDataProvider(KEYS[i], saved[i]);
                } else {
                    graph.removeDataProvider(KEYS[i]);
                }
            }
        }
    }

    /**
     * Puts the group node around those of its children that have a place, the inner groups first;
     * false when none has.
     */
    private static boolean fit(LayoutGraphModel graph, GroupInfo info, GraphNode group) {
        KeyMap placed = new KeyMap();
        for (Iterator it = info.getChildren(group).iterator(); it.hasNext(); ) {
            GraphNode child = (GraphNode) it.next();
            // A child group counts only when its own fit succeeded, so empty inner groups do not
            // stretch their parent.
            if (!info.isGroupNode(child) || fit(graph, info, child)) {
                placed.add(child);
            }
        }
        return GroupLayoutStage.fit(graph, group, placed);
    }
}
