/*
 * Walks every node of a graph once and sorts the top-level keys into two collections. A group
 * whose shape node is a `FeatureLayer` contributes its selection target to `areas`, and a map
 * records the key for each target. Any other group contributes itself and all its descendants to
 * `lines`, as do plain top-level nodes. `create` returns null when the graph has no controller or
 * when no area was found.
 */
package app.grid;

import app.graph.layout.GraphController;
import app.table.Graph2;
import app.table.ShapeNode;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TargetIndex {
    
    /**
     * Holds `GraphNode` keys, while `areas` holds `SelectionTarget` objects.
     */
    private final Collection lines;
    private final Collection areas;

    private final Map keyByTarget;
    
    TargetIndex(Collection lines, Collection areas,
        Map keyByTarget) {
        this.lines = Collections.unmodifiableCollection(
            lines);
        this.areas = Collections.unmodifiableCollection(
            areas);
        this.keyByTarget = keyByTarget;
    }

    public Collection getLines() {
        return lines;
    }

    Collection getAreas() {
        return areas;
    }
    
    /**
     * Returns null for a target that `create` did not record.
     */
    GraphNode keyFor(SelectionTarget tgt) {
        return (GraphNode) keyByTarget.get(tgt);
    }

    static TargetIndex create(Graph2 graph) {
        GraphController gc = GraphController.of(graph);
        if (gc == null) return null;
        Collection lines = new ArrayList();
        Collection areas = new ArrayList();
        Map keyByTarget = new HashMap();
        Cursor2 userObjs = graph.nodes();
        for (;userObjs.hasNode();
            userObjs.advance()) {
            GraphNode key = userObjs.getOwner();
            // The empty branch skips nodes that have a parent; they reach `lines` only through
            // their top-level group's walk below.
            if (gc.getParent(key)
                != null) {} else if (gc.isGroup(key)) {
                ShapeNode node =
                    HitTestUtil.findNodeOf(graph, key);
                if (node instanceof
                    FeatureLayer) {
                    FeatureLayer gc2 =
                        (FeatureLayer) node;
                    SelectionTarget tgt =
                        gc2.getSelectionTarget();
                    areas.add(tgt);
                    keyByTarget.put(tgt, key);
                } else {
                    lines.add(key);
                    // collect every descendant of the group
                    List queue = new ArrayList();
                    queue.add(key);
                    // The list is used as a stack by removing from its end, so descendants are
                    // visited depth first. Every child is added to `lines`, including child
                    // groups, which are also pushed so that their children are visited too.
                    for (; !queue.isEmpty();) {
                        GraphNode key0 =
                            (GraphNode)queue.
                            remove(queue.size()
                                - 1);
                        Cursor2 sKids = gc.
                            getChildren(key0);
                        for (;sKids.hasNode();
                            sKids.advance()) {
                            lines.add(
                                sKids.getOwner());
                            if (gc.isGroup
                                (sKids.
                                getOwner())) queue.
                                add(sKids.getOwner());
                        }
                    }
                }
            } else {
                lines.add(key);
            }
        }
        // A graph made only of lines yields null rather than an index with no areas.
        return areas.isEmpty() ? null
            : new TargetIndex(lines, areas, keyByTarget);
    }
    
}
