package app.table;

import app.graph.layout.GraphController;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Shows the focus nodes with the nodes that lie within the maximum graph distance of them: along
 * edges either way, only backwards (predecessors), only forwards (successors), or backwards and
 * forwards each on its own. The view holds the edges among the shown nodes, or only those that
 * were walked; hierarchy aware, it also shows the groups around the shown nodes. A focused folder
 * is shown as it is or with the contents of its nested graph.
 */
public class NeighborhoodBuilder extends FocusViewBuilder {

    /**
     * Values for neighborhoodType. Any value other than 1, 2 or 3 walks both ways, like NEIGHBORS.
     */
    public static final byte NEIGHBORS = 0;

    public static final byte PREDECESSORS = 1;

    public static final byte SUCCESSORS = 2;

    public static final byte PREDECESSORS_AND_SUCCESSORS = 3;

    /**
     * Values for edgePolicy. A value other than these two adds no edges at all.
     */
    public static final byte INDUCED_EDGES = 0;

    public static final byte WALKED_EDGES = 1;

    public static final int FOLDER_AS_IS = 0;

    public static final int FOLDER_CONTENTS = 1;

    /**
     * At 0 or less, no walking happens and only the focus nodes are shown, plus any contents and
     * groups.
     */
    private int maximumGraphDistance = 1;

    private byte neighborhoodType = NEIGHBORS;

    private byte edgePolicy = INDUCED_EDGES;

    private boolean hierarchyAware;

    private int focusedFolderPolicy = FOLDER_AS_IS;

    public NeighborhoodBuilder(Graph2 model, Graph2 viewGraph) {
        super(model, viewGraph, NODES);
    }

    public int getMaximumGraphDistance() {
        return maximumGraphDistance;
    }

    public void setMaximumGraphDistance(int distance) {
        maximumGraphDistance = distance;
    }

    public byte getNeighborhoodType() {
        return neighborhoodType;
    }

    public void setNeighborhoodType(byte type) {
        neighborhoodType = type;
    }

    public byte getEdgePolicy() {
        return edgePolicy;
    }

    public void setEdgePolicy(byte policy) {
        edgePolicy = policy;
    }

    public boolean isHierarchyAware() {
        return hierarchyAware;
    }

    public void setHierarchyAware(boolean hierarchyAware) {
        this.hierarchyAware = hierarchyAware;
    }

    public int getFocusedFolderPolicy() {
        return focusedFolderPolicy;
    }

    public void setFocusedFolderPolicy(int policy) {
        focusedFolderPolicy = policy;
    }

    protected void collect(Set nodes, Set edges) {
        List focus = new ArrayList();
        for (Iterator it = focusNodes(); it.hasNext();) {
            focus.add(it.next());
        }
        nodes.addAll(focus);
        if (neighborhoodType == PREDECESSORS_AND_SUCCESSORS) {
            // Both walks share the set, so a node already found backwards is not expanded again by
            // the forward walk.
            walk(focus, PREDECESSORS, nodes, edges);
            walk(focus, SUCCESSORS, nodes, edges);
        } else {
            walk(focus, neighborhoodType, nodes, edges);
        }
        if (edgePolicy == INDUCED_EDGES) {
            // Runs before folder contents and ancestors are added, so no edges to those are
            // induced here.
            addEdgesAmong(nodes, edges);
        }
        GraphController hierarchy = hierarchy();
        // Only the focus nodes' nested graphs are opened, not those of nodes reached by walking.
        for (Iterator it = focus.iterator(); hierarchy != null && focusedFolderPolicy == FOLDER_CONTENTS && it.hasNext();) {
            addContents(hierarchy.subgraphOf((GraphNode) it.next()), nodes, edges);
        }
        if (hierarchyAware) {
            addAncestors(nodes);
        }
    }

    /**
     * Adds the nodes within the maximum distance of the focus, going the given way.
     */
    private void walk(List focus, byte type, Set nodes, Set edges) {
        // Starts from the caller's focus list, which is only read and never changed.
        List frontier = focus;
        // Breadth-first, one distance layer per pass. It stops after maximumGraphDistance layers
        // or when a layer reaches no new node.
        for (int d = 0; d < maximumGraphDistance && !frontier.isEmpty(); d++) {
            List next = new ArrayList();
            for (Iterator it = frontier.iterator(); it.hasNext();) {
                GraphNode node = (GraphNode) it.next();
                EdgeIterator c = type == PREDECESSORS ? node.inEdges() : type == SUCCESSORS ? node.outEdges() : node.edges();
                for (; c.hasNode(); c.advance()) {
                    TreeEntry edge = c.getNode();
                    GraphNode other = edge.getOtherNode(node);
                    // Every edge looked at is kept, including edges to nodes that are already
                    // shown.
                    if (edgePolicy == WALKED_EDGES) {
                        edges.add(edge);
                    }
                    // Set.add fails for a node that is already shown, so each node is expanded
                    // once and cycles end.
                    if (nodes.add(other)) {
                        next.add(other);
                    }
                }
            }
            frontier = next;
        }
    }
}
