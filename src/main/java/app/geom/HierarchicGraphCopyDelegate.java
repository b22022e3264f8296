package app.geom;

import app.graph.support.DelegatingFactory;
import app.graph.support.GraphFactory;
import app.graph.support.IntArrays;
import app.layout.grouping.GroupingKeys;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;

import java.util.Iterator;
import java.util.Map;

/**
 * Copies a grouped graph: its delegate makes the nodes and edges, and the copy gets the grouping
 * of the original, each copied node the group flag, id and parent id of its original under the
 * GroupingKeys.
 */
public class HierarchicGraphCopyDelegate extends DelegatingFactory {

    private static final Object[] KEYS = {GroupingKeys.GROUP_KEY, GroupingKeys.NODE_ID_KEY, GroupingKeys.PARENT_ID_KEY};

    public HierarchicGraphCopyDelegate(GraphFactory delegate) {
        super(delegate);
    }

    protected void onGraphCompleted(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
        for (int i = 0; i < KEYS.length; i++) {
            Handle values = source.entryFor(KEYS[i]);
            // A key with no provider in the source gets none in the copy.
            if (values == null) {
                continue;
            }
            Property copy = IntArrays.create();
            for (Iterator it = nodeMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // The keys of nodeMap are source nodes and its values the copied ones, so each
                // copy takes its original's value.
                copy.setObject(entry.getValue(), values.get((GraphNode) entry.getKey()));
            }
            // The values go into a new map, so the copy does not hold the source's provider.
            target.addDataProvider(KEYS[i], copy);
        }
    }
}
