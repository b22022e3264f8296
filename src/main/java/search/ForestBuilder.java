package search;

import app.treemap.EdgeCollection;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.treemap.TreeEntry;

public class ForestBuilder {
    /**
     * The states indexed by their vertex indices.
     */
    private PathState[] states;
    private GraphNode[] vertices;
    private Property weights;
    /* true if the edges may be used */
    private Property flags;
    private static final boolean DEBUG = false;

    /**
     * Returns a list holding a single tree task for the given vertices.
     *
     * @param graph the graph.
     * @param p1 the handle passed to the task.
     * @param v1 the first vertex.
     * @param v2 the second vertex.
     * @param take the value passed to the task twice.
     * @return the list with the task.
     */
    public LinkedMap buildTree(
            Graph2 graph, Handle p1,
            GraphNode v1, GraphNode v2, int take) {
        LinkedMap result = new LinkedMap();
        // The take value is passed twice.
        TreeTask treeTask = new TreeTask(this, graph, p1, v1, v2, take, take);
        result.addLast(treeTask);
        return result;
    }

    public EdgeCollection createView(
            Graph2 graph, Handle p1,
            GraphNode v1, GraphNode v2, int take) {
        // The task gets 31 where buildTree passes take.
        return new TreeTask(this, graph, p1, v1, v2, 31, take);
    }

    /**
     * update the vertex state, which means updating the edge set according to the
     * current flags and selecting the edge with minimal cost
     *
     * @param vindex the index of the vertex to be updated.
     * @param pindex the index of the predecessor vertex, or -1 if there is none
     */
    void updateNode(int vindex,
                    int pindex) {
        // The predecessor's state tree is the base the new choice is merged into.
        PathState old = (pindex != -1)
                ? states[pindex] : null;
        int neighbors = 0;
        TreeEntry choice = null;
        /*
        select the usable edge with the minimal value and
        count the other usable edges
        */
NEIGHBORS:
        {
            // The first usable edge found becomes the choice; each later usable edge counts as a
            // neighbor even when it replaces the choice, so neighbors is the number of usable
            // edges minus one.
            for (TreeEntry eit = vertices[vindex].firstOutEdge();
                 eit != null;
                 eit = eit.nextOutEdge()) {
                boolean candidate = flags.getBool(eit);
                double cost = weights.getDouble(eit);
                if (candidate) {
                    if (choice == null)
                        choice = eit;
                    else {
                        // Only a strictly lower cost replaces the choice, so on ties the edge met
                        // first in out-edge order wins.
                        if (cost < weights.getDouble(choice))
                            choice = eit;
                        neighbors++;
                    }
                }
            }
        } // NEIGHBORS
        if (choice != null) {
            states[vindex] = new PathState();
            states[vindex].edge = choice;
            states[vindex].count = neighbors;
            states[vindex].vertexIndex = vindex;
            if (neighbors > 0) {
                /* collect the other usable edges and keep them in a sorter */
                TreeEntry[] sortEdges =
                        new TreeEntry[neighbors];
                int Ci = 0;
NEIGHBORS:
                {
                    for (TreeEntry eit =
                            vertices[vindex].firstOutEdge();
                         eit != null;
                         eit =
                                 eit.nextOutEdge()) {
                        // Collects exactly the usable edges other than the chosen one, which the
                        // count above guarantees fits the array.
                        if (flags.getBool(eit) &&
                                (eit != choice))
                            sortEdges[Ci++] = eit;
                    }
                } // NEIGHBORS
                EdgeComparator c = new EdgeComparator(this);
                states[vindex].sorter =
                        new EdgeSorter(sortEdges, c);
            } else
                states[vindex].sorter = null;
            // Merging with the predecessor's tree keeps the lowest-weight edge at the root.
            states[vindex] =
                    mergeState(old, states[vindex]);
        } else
            states[vindex] = old;
    }

    /**
     * Collects the edges on the path from source to target.
     *
     * @param source the vertex to start building the path from.
     * @param target the node the path should connect to.
     * @param index maps each vertex to the edge leading on.
     * @param resultSet the resulting set of edges which are part of the path.
     */
    void collectPath(GraphNode source, GraphNode target,
                     Handle index,
                     EdgeList2 resultSet) {
        // Follows index from vertex to vertex until target; if target is never reached the loop
        // does not end.
        for (GraphNode actual =
                source;
             actual != target;) {
            TreeEntry edge = ((TreeEntry)index.get(actual));
            /* add to the result */
            resultSet.add(edge);
            /* next edge */
            actual = edge.getEndNode();
        }
    }

    /**
     * Creates a string description of an edge.
     *
     * @param edge the edge.
     * @param index the weight index of the edge.
     * @return the description.
     */
    String describeEdge(TreeEntry edge, Handle
                        index) {
        return "(" +
                edge.getStartNode().toString() + ' ' +
                edge.getEndNode().toString() + ' ' +
                (int)index.getDouble(edge) + ")";
    }

    /**
     * Merges the state neww into the tree rooted in old and returns the new root.
     * The state whose edge has the lower weight becomes the root; the other one is
     * merged into its first subtree if that is missing or shallower than the
     * second, otherwise into the second.
     *
     * @param old the root of the tree to merge into, may be null
     * @param neww The state which should be merged into the other state
     * @return the reference to the merged state
     */
    PathState mergeState(PathState old, PathState neww) {
        // A state with no tree becomes a single-node tree of depth 0.
        if (old == null) {
            // nothing to merge with
            neww.second = null;
            neww.first = null;
            neww.depth = 0;
            return neww;
        }
        // The old root is cloned, so the tree passed in is not changed at its root.
        PathState pred = (PathState)old.clone();
        pred.depth++;
        // The new state goes into the first subtree when it is missing or the second is deeper.
        boolean isFirst = ((pred.first == null)
                || ((pred.second != null)
                && (pred.second.depth > pred.first.depth)));
        // On equal weights the old root stays on top.
        if (weights.getDouble(pred.edge)
                > weights.getDouble(neww.edge)) {
            neww.first = pred.first;
            neww.second = pred.second;
            neww.depth = pred.depth;
            if (isFirst)
                neww.first = mergeState(neww.first,
                                        pred);
            else
                neww.second = mergeState(neww.second,
                                         pred);
            return neww;
        } else {
            if (isFirst)
                pred.first = mergeState(pred.first,
                                        neww);
            else
                pred.second = mergeState(pred.second,
                                         neww);
            return pred;
        }
    }

    static GraphNode[] setVertices(ForestBuilder builder, GraphNode[] vertices) {
        builder.vertices = vertices;
        return vertices;
    }

    static PathState[] setStates(ForestBuilder builder, PathState[] states) {
        builder.states = states;
        return states;
    }

    static Property setWeights(ForestBuilder builder, Property weights) {
        builder.weights = weights;
        return weights;
    }

    static Property setFlags(ForestBuilder builder, Property flags) {
        builder.flags = flags;
        return flags;
    }

    static Property getWeights(ForestBuilder builder) {
        return builder.weights;
    }

    static Property getFlags(ForestBuilder builder) {
        return builder.flags;
    }

    static PathState[] getStates(ForestBuilder builder) {
        return builder.states;
    }
}
