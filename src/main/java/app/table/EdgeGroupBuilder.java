package app.table;

import app.treemap.EdgeIterator;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Shows the edges that share a group with a focus edge, with their end nodes: the group of an
 * edge at its source, at its target or at both ends, told by the group ids that the model's data
 * providers under the group id keys give, or with ids off, by the end node itself.
 */
public class EdgeGroupBuilder extends FocusViewBuilder {

    public static final byte BY_SOURCE = 0;

    public static final byte BY_TARGET = 1;

    public static final byte BY_SOURCE_AND_TARGET = 2;

    private boolean groupByIdEnabled = true;

    private byte groupByPolicy = BY_SOURCE;

    private Object sourceGroupIdKey;

    private Object targetGroupIdKey;

    public EdgeGroupBuilder(Graph2 model, Graph2 viewGraph) {
        super(model, viewGraph, EDGES);
    }

    public boolean isGroupByIdEnabled() {
        return groupByIdEnabled;
    }

    public void setGroupByIdEnabled(boolean enabled) {
        groupByIdEnabled = enabled;
    }

    public byte getGroupByPolicy() {
        return groupByPolicy;
    }

    public void setGroupByPolicy(byte policy) {
        groupByPolicy = policy;
    }

    public Object getSourceGroupIdKey() {
        return sourceGroupIdKey;
    }

    public void setSourceGroupIdKey(Object key) {
        sourceGroupIdKey = key;
    }

    public Object getTargetGroupIdKey() {
        return targetGroupIdKey;
    }

    public void setTargetGroupIdKey(Object key) {
        targetGroupIdKey = key;
    }

    protected void collect(Set nodes, Set edges) {
        for (Iterator it = focusEdges(); it.hasNext();) {
            TreeEntry focus = (TreeEntry) it.next();
            // Each focus edge is compared with every model edge, itself included. The sets keep
            // each edge and node once however often it matches.
            for (EdgeIterator c = getModel().edges(); c.hasNode(); c.advance()) {
                TreeEntry edge = c.getNode();
                // Objects.equals counts two null ids as a match. So when there is no provider for
                // a key, every edge matches at that end.
                boolean source = Objects.equals(groupOf(edge, true), groupOf(focus, true));
                boolean target = Objects.equals(groupOf(edge, false), groupOf(focus, false));
                // Any policy other than BY_SOURCE or BY_TARGET needs both ends to match, just as
                // BY_SOURCE_AND_TARGET does.
                if (groupByPolicy == BY_SOURCE ? source : groupByPolicy == BY_TARGET ? target : source && target) {
                    edges.add(edge);
                    nodes.add(edge.getStartNode());
                    nodes.add(edge.getEndNode());
                }
            }
        }
    }

    private Object groupOf(TreeEntry edge, boolean atSource) {
        if (!groupByIdEnabled) {
            // When ids are off, end nodes are compared by identity.
            return atSource ? edge.getStartNode() : edge.getEndNode();
        }
        Handle ids = getModel().entryFor(atSource ? sourceGroupIdKey : targetGroupIdKey);
        return ids == null ? null : ids.get(edge);
    }
}
